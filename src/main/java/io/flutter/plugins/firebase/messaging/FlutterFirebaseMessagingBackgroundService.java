package io.flutter.plugins.firebase.messaging;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** The background message service that Android starts. */
public class FlutterFirebaseMessagingBackgroundService extends JobIntentService {
    // Intents held until the background isolate runs.
    public static final List messagingQueue = Collections.synchronizedList(new LinkedList());
    /**
     * This is static and shared by every instance. TargetRunnable kind 2 checks its isRunning flag
     * under messagingQueue's lock.
     */
    public static BackgroundExecutor backgroundExecutor = new BackgroundExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first service created sets the shared context.
        if (appcontext.ContextStore.applicationContext == null) {
            appcontext.ContextStore.applicationContext = getApplicationContext();
        }
    }
}
