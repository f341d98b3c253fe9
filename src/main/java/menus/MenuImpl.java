package menus;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

/** A menu whose change dispatch can be paused while it is rebuilt. */
public class MenuImpl extends MenuBuilder {
    public MenuImpl(Context context) {
        super(context);
    }

    /**
     * Pair each call with startDispatchingChanges, or the menu stops reporting item changes.
     */
    public void stopDispatchingChanges() {
        stopDispatchingItemsChanged();
    }

    public void startDispatchingChanges() {
        startDispatchingItemsChanged();
    }
}
