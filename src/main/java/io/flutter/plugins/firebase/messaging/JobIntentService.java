/*
 * Queues the intent of each start command as a work item whose completion stops that start id. At
 * most one WorkProcessor thread drains the queue at a time. The queuedWork lock guards both the
 * list and the processor field. A finished processor clears the field and starts a new one if work
 * arrived meanwhile. The job engine's started jobs also call startProcessor.
 */
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.lifecycle.TargetRunnable;

import java.util.ArrayList;

/** A service that queues each start's intent as work and drains it on a background processor. */
public class JobIntentService extends Service {
    public final ArrayList queuedWork = new ArrayList();
    public jobs.JobEngine jobEngine;
    private common.WorkProcessor processor;

    @Override
    public void onCreate() {
        super.onCreate();
        jobEngine = new jobs.SystemJobEngine(this, this::startProcessor);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only SystemJobEngine provides the binder that the job scheduler binds to.
        return ((jobs.SystemJobEngine) jobEngine).getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (queuedWork) {
            queuedWork.add(new jobs.WorkItem(intent, () -> stopSelf(startId)));
        }
        startProcessor();
        // START_REDELIVER_INTENT has the system restart the service with the same intent if it is
        // killed before stopSelf runs for that id.
        return START_REDELIVER_INTENT;
    }

    // Processor finished: a new one is started for the items queued meanwhile.
    public void processorFinished() {
        synchronized (queuedWork) {
            processor = null;
            if (!queuedWork.isEmpty()) {
                startProcessor();
            }
        }
    }

    private void startProcessor() {
        synchronized (queuedWork) {
            if (processor == null) {
                processor = new common.WorkProcessor(this, new Handler(Looper.getMainLooper()));
                new Thread(new TargetRunnable(2, processor)).start();
            }
        }
    }
}
