package display;

import android.view.View;

/** A view redrawn on request until the target stops. */
public final class RedrawTarget {
    public View view;
    /**
     * Once this is true, TargetRunnable kind 3 no longer invalidates the view.
     */
    public boolean stopped;
}
