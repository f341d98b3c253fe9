/*
 * Keeps tasks in a list sorted by their absolute nanoTime deadline. It starts a worker thread
 * through TargetRunnable kind 12 when none is running. The worker takes due tasks from
 * awaitTaskToRun, which waits on the scheduler's monitor until the head is due. It reports each
 * run to afterRun, which requeues tasks that asked to run again. workerRunning is set when a
 * worker starts and cleared when it ends or a run fails; schedule checks it to decide whether to
 * start another.
 */
package scheduling;

import androidx.lifecycle.TargetRunnable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/** Runs scheduled tasks, each when its time comes, on a worker thread of its own. */
public final class TaskScheduler {
    public final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public int executeCallCount;
    // Ordered by run time.
    private final ArrayList<ScheduledTask> queue = new ArrayList<>();
    private boolean workerRunning;

    public synchronized void schedule(ScheduledTask task, long delayNanos) {
        enqueue(task, delayNanos);
        // Wakes a worker that is waiting on a later head, so it rechecks against the new task.
        notifyAll();
        if (!workerRunning) {
            workerRunning = true;
            new Thread(new TargetRunnable(12, this)).start();
        }
    }

    private void enqueue(ScheduledTask task, long delayNanos) {
        task.runAtNanos = System.nanoTime() + delayNanos;
        int i = 0;
        // Comparing by subtraction keeps the order right across nanoTime wraparound, and <= places
        // equal deadlines after existing ones, so ties run in the order scheduled.
        while (i < queue.size() && queue.get(i).runAtNanos - task.runAtNanos <= 0) {
            i++;
        }
        queue.add(i, task);
    }

    /** Called under the scheduler's lock. A null result ends the worker. */
    public ScheduledTask awaitTaskToRun() {
        while (!queue.isEmpty()) {
            long waitNanos = queue.get(0).runAtNanos - System.nanoTime();
            if (waitNanos <= 0) {
                return queue.remove(0);
            }
            try {
                // timedWait releases the monitor while waiting, so schedule can add a task and
                // notifyAll to wake the worker early.
                TimeUnit.NANOSECONDS.timedWait(this, waitNanos);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and ends the worker; tasks still queued wait for the
                // next schedule to start a worker.
                Thread.currentThread().interrupt();
                break;
            }
        }
        workerRunning = false;
        return null;
    }

    public static void afterRun(TaskScheduler scheduler, ScheduledTask task, long delayNanos, boolean completedNormally) {
        if (!completedNormally) {
            // A run that threw ends its worker, so clearing the flag lets the next schedule start
            // another.
            scheduler.workerRunning = false;
        } else if (delayNanos != -1L) {
            scheduler.enqueue(task, delayNanos);
        }
    }
}
