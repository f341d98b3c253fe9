package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

/** A value holder whose value can be posted from any thread and is set on the main thread. */
public class b0_2 {
    // The "no pending value" marker.
    static final Object k = new Object();
    final Object a = new Object();
    volatile Object f = k;
    private volatile Object value;

    public void postValue(Object newValue) {
        boolean post;
        synchronized (a) {
            post = f == k;
            f = newValue;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(new TargetRunnable(0, this));
        }
    }

    protected void f(Object newValue) {
        value = newValue;
    }

    public Object getValue() {
        return value;
    }
}
