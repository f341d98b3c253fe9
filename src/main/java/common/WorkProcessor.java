package common;

import android.os.Handler;

import io.flutter.plugins.firebase.messaging.JobIntentService;

/** A background run over a service's queued work, with the handler it reports back through. */
public final class WorkProcessor {
    public final JobIntentService service;
    public final Handler handler;

    /**
     * The handler carries the kind-1 finish notice; JobIntentService gives it the main looper.
     */
    public WorkProcessor(JobIntentService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }
}
