package tasks;

/** Hears that a task was canceled. */
public interface CancelListener {
    /**
     * Called by kind 15 only while its entry still holds this listener.
     */
    void onCanceled();
}
