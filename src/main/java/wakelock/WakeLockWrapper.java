/*
 * Wraps a partial, reference-counted platform wake lock and mirrors its acquisitions in count
 * under lock. This keeps release from going below zero and lets releaseAll undo every acquisition
 * made here. Each acquire posts a kind-14 TargetRunnable to the main looper, which runs after
 * timeoutMillis.
 */
package wakelock;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.lifecycle.TargetRunnable;

/** A reference-counted wake lock that is force-released when an acquisition times out. */
public final class WakeLockWrapper {
    public final Object lock = new Object();
    public final String tag;
    // Acquisitions held through this wrapper.
    public int count;
    private final PowerManager.WakeLock wakeLock;

    public WakeLockWrapper(Context context, String tag) {
        this.tag = tag;
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.setReferenceCounted(true);
    }

    public void acquire(long timeoutMillis) {
        synchronized (lock) {
            count++;
            wakeLock.acquire();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new TargetRunnable(14, this), timeoutMillis);
    }

    public boolean isHeld() {
        return wakeLock.isHeld();
    }

    public void release() {
        synchronized (lock) {
            if (count > 0) {
                count--;
                wakeLock.release();
            }
        }
    }

    public void releaseAll() {
        synchronized (lock) {
            while (count > 0) {
                // Reentering lock inside release is allowed because Java monitors are reentrant;
                // each pass lowers count by one until the platform lock is free.
                release();
            }
        }
    }
}
