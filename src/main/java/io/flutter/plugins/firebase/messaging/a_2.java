package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.lifecycle.TargetRunnable;

import java.util.ArrayList;

/** A service that queues each start's intent as work and drains it on a background processor. */
public class a_2 extends Service {
    public final ArrayList j = new ArrayList();
    public jobs.JobEngine f;
    private common.WorkProcessor processor;

    @Override
    public void onCreate() {
        super.onCreate();
        f = new jobs.SystemJobEngine(this, this::startProcessor);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ((jobs.SystemJobEngine) f).getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (j) {
            j.add(new jobs.WorkItem(intent, () -> stopSelf(startId)));
        }
        startProcessor();
        return START_REDELIVER_INTENT;
    }

    // Processor finished: a new one is started for the items queued meanwhile.
    public void c() {
        synchronized (j) {
            processor = null;
            if (!j.isEmpty()) {
                startProcessor();
            }
        }
    }

    private void startProcessor() {
        synchronized (j) {
            if (processor == null) {
                processor = new common.WorkProcessor(this, new Handler(Looper.getMainLooper()));
                new Thread(new TargetRunnable(2, processor)).start();
            }
        }
    }
}
