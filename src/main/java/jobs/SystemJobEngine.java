/*
 * Adapts the platform JobServiceEngine. onStartJob keeps the job's parameters and starts the
 * service's processor. dequeueWork takes the job's next work item and wraps it so that completing
 * it calls completeWork.
 */
package jobs;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;

/** The job engine the system's job scheduler binds: the started job's work items are the service's work. */
public final class SystemJobEngine extends JobServiceEngine implements JobEngine {
    private final Runnable startProcessor;
    /**
     * volatile so that parameters written in onStartJob are seen by other threads that call
     * dequeueWork.
     */
    private volatile JobParameters params;

    public SystemJobEngine(Service service, Runnable startProcessor) {
        super(service);
        this.startProcessor = startProcessor;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        this.params = params;
        startProcessor.run();
        // Returning true keeps the job running after onStartJob returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    @Override
    public WorkItem dequeueWork() {
        // Read once, so the completion lambda keeps the parameters its item came from even if
        // params is replaced later.
        JobParameters started = params;
        JobWorkItem work = started != null ? started.dequeueWork() : null;
        return work != null ? new WorkItem(work.getIntent(), () -> started.completeWork(work)) : null;
    }
}
