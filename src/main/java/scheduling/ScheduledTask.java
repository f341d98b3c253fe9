package scheduling;

/** A task that a TaskScheduler runs, once or again after a delay. */
public abstract class ScheduledTask {
    public final String name;
    public final TaskGroup group;
    /**
     * Set on each enqueue. Compare run times by their difference, since nanoTime can wrap.
     */
    long runAtNanos;

    protected ScheduledTask(String name, TaskGroup group) {
        this.name = name;
        this.group = group;
    }

    /** Runs the task once; returns the delay in nanoseconds before its next run, or -1 when it is done. */
    public abstract long runOnce();
}
