package tasks;

/** A task's registered cancel listener; listener is null once the entry is cleared. */
public final class CancelListenerEntry {
    public final Object lock = new Object();
    /**
     * Setting this to null stops kind 15 from calling the listener.
     */
    public CancelListener listener;

    public CancelListenerEntry(CancelListener listener) {
        this.listener = listener;
    }
}
