package scheduling;

/** The group a task belongs to. */
public final class TaskGroup {
    /**
     * Comes before the task name in each log line for its tasks.
     */
    public final String name;

    public TaskGroup(String name) {
        this.name = name;
    }
}
