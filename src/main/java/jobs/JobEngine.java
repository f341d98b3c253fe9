package jobs;

/** The source through which the system's job scheduler hands a service its work. */
public interface JobEngine {
    /**
     * Returns the next work item, or null when there is none to hand out.
     */
    WorkItem dequeueWork();
}
