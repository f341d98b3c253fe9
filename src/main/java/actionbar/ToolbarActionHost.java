package actionbar;

import android.content.Context;
import android.view.Menu;
import android.view.Window;

import menus.MenuImpl;

/** An action bar on a toolbar, whose menu the window callback fills. */
public final class ToolbarActionHost {
    public final Window.Callback windowCallback;
    private final MenuImpl menu;

    /**
     * The window callback is kept so TargetRunnable kind 4 can ask it to fill this host's menu.
     */
    public ToolbarActionHost(Context context, Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
        menu = new MenuImpl(context);
    }

    /**
     * Returns the same MenuImpl on every call, so a rebuild clears and refills one menu object.
     */
    public Menu getMenu() {
        return menu;
    }
}
