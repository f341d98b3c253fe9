package common;

import android.os.Handler;

import io.flutter.plugins.firebase.messaging.a_2;

/** A background run over a service's queued work, with the handler it reports back through. */
public final class WorkProcessor {
    public final a_2 service;
    public final Handler handler;

    public WorkProcessor(a_2 service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }
}
