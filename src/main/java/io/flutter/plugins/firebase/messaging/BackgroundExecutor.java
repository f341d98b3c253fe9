/*
 * Passes the extras of message intents to a Dart isolate, together with a callback handle stored
 * in shared preferences. start saves the handle and marks the executor running. Then, holding the
 * queue's lock, it delivers the intents waiting in the service's messagingQueue in order and
 * clears the queue. The latch form of deliver counts down after delivering, so a waiting thread
 * can continue.
 */
package io.flutter.plugins.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import io.flutter.DartIsolate;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/** The background isolate's state: whether it runs, and the delivery of messages to it. */
public final class BackgroundExecutor {
    public final AtomicBoolean isRunning = new AtomicBoolean();
    public final DartIsolate isolate = new DartIsolate();

    public void start(Context context, long callbackHandle) {
        // commit writes synchronously, so the queued deliveries below read the new handle.
        context.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE).edit()
                .putLong("callback_handle", callbackHandle).commit();
        synchronized (FlutterFirebaseMessagingBackgroundService.messagingQueue) {
            isRunning.set(true);
            for (Object intent : FlutterFirebaseMessagingBackgroundService.messagingQueue) {
                deliver((Intent) intent);
            }
            FlutterFirebaseMessagingBackgroundService.messagingQueue.clear();
        }
    }

    public void deliver(Intent intent, CountDownLatch latch) {
        deliver(intent);
        latch.countDown();
    }

    private void deliver(Intent intent) {
        // Needs ContextStore.applicationContext to be set, which the service's onCreate does; with
        // no stored handle this reads 0.
        long handle = appcontext.ContextStore.applicationContext
                .getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE).getLong("callback_handle", 0L);
        isolate.deliver(handle, intent.getExtras());
    }
}
