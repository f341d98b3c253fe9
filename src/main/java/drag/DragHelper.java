package drag;

/** Tracks a drag; state 0 is idle. */
public final class DragHelper {
    public int dragState;

    /**
     * Any value is stored without a check; TargetRunnable kind 13 sets 0.
     */
    public void setDragState(int state) {
        dragState = state;
    }
}
