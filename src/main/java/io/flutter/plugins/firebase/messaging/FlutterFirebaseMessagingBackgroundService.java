package io.flutter.plugins.firebase.messaging;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** The background message service that Android starts. */
public class FlutterFirebaseMessagingBackgroundService extends a_2 {
    // Intents held until the background isolate runs.
    public static final List m = Collections.synchronizedList(new LinkedList());
    public static BackgroundExecutor n = new BackgroundExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        if (appcontext.ContextStore.applicationContext == null) {
            appcontext.ContextStore.applicationContext = getApplicationContext();
        }
    }
}
