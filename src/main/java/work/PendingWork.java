package work;

/** Work handed to a connection manager, done when the kind-20 runnable runs. */
public final class PendingWork {
    /**
     * Kind 20 runs this once.
     */
    public final Runnable work;

    public PendingWork(Runnable work) {
        this.work = work;
    }
}
