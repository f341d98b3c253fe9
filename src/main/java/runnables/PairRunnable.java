/*
 * Runs one action chosen by kind on two untyped targets. Kind 4 delivers first, an intent, to the
 * background executor and then counts down second, a latch.
 */
package runnables;

import android.content.Intent;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.concurrent.CountDownLatch;

/** A Runnable that dispatches on its kind, with two objects as its targets. */
public final class PairRunnable implements Runnable {
    private final Object first;
    private final int kind;
    private final Object second;

    public PairRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                FlutterFirebaseMessagingBackgroundService.backgroundExecutor.deliver((Intent) first, (CountDownLatch) second);
                return;
            // Any other kind throws a NullPointerException, which is what throw null does.
            default:
                throw null;
        }
    }
}
