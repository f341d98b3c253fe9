package tasks;

/** The side of a task that finishes it. */
public final class TaskSource {
    private Exception exception;

    /** Fails the task unless it has already finished; says whether it did. */
    public synchronized boolean trySetException(Exception e) {
        // The first failure wins; a later one, such as a timeout, is dropped.
        if (exception != null) {
            return false;
        }
        exception = e;
        return true;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
