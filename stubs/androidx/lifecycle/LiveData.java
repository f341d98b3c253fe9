package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Lifecycle's LiveData: a posted value is set on the main thread. */
public class LiveData {
    // The "no pending value" marker.
    static final Object NOT_SET = new Object();
    final Object dataLock = new Object();
    volatile Object pendingData = NOT_SET;
    private volatile Object value;

    public void postValue(Object newValue) {
        boolean post;
        synchronized (dataLock) {
            post = pendingData == NOT_SET;
            pendingData = newValue;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new TargetRunnable(0, this));
        }
    }

    /**
     * Unlike LiveData, skips main-thread check and observers.
     */
    protected void setValue(Object newValue) {
        value = newValue;
    }

    public Object getValue() {
        return value;
    }
}
