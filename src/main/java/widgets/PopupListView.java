package widgets;

import android.content.Context;
import android.widget.ListView;

/** A popup's list; its drawable state is left alone while a refresh is pending. */
public class PopupListView extends ListView {
    public Runnable pendingRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // Skipped while kind 8 is pending; kind 8 clears pendingRunnable and then refreshes.
        if (pendingRunnable == null) {
            super.drawableStateChanged();
        }
    }
}
