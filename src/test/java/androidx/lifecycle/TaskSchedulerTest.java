/*
 * Exercises TaskScheduler with real threads. Tasks record their names and the thread they ran on,
 * and awaitWorker joins that thread to show it ends once no work is left. One test checks run
 * order, requeueing, a single worker start and the log lines. The other checks that a throwing
 * task ends its worker and a later schedule starts a fresh one.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.LongSupplier;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

import scheduling.ScheduledTask;
import scheduling.TaskGroup;
import scheduling.TaskLogger;
import scheduling.TaskScheduler;

public class TaskSchedulerTest {
    private final TaskScheduler scheduler = new TaskScheduler();
    private final List<String> runs = Collections.synchronizedList(new ArrayList<>());
    private volatile Thread worker;

    private ScheduledTask task(String name, LongSupplier body) {
        return new ScheduledTask(name, new TaskGroup("group")) {
            @Override
            public long runOnce() {
                // Recording the current thread gives the test the worker to join, since the
                // scheduler does not expose it.
                worker = Thread.currentThread();
                runs.add(name);
                return body.getAsLong();
            }
        };
    }

    private void awaitWorker() throws InterruptedException {
        // Polls until some task has run, because only then is the worker thread known.
        while (worker == null) {
            Thread.sleep(1);
        }
        worker.join(5000);
        // A worker still alive after five seconds did not stop when its queue emptied.
        assertFalse(worker.isAlive());
    }

    @Test
    public void runsAndLogsTasksUntilDoneThenTheWorkerEnds() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        handler.setLevel(Level.FINE);
        scheduler.logger.setLevel(Level.FINE);
        scheduler.logger.addHandler(handler);
        // twice first returns 1 ms, so it is requeued, and then -1, so it is done.
        long[] delays = {1_000_000L, -1L};
        int[] run = {0};
        scheduler.schedule(task("once", () -> -1L), 0L);
        // Both use delay 0, but once took its deadline first, so it runs first.
        scheduler.schedule(task("twice", () -> delays[run[0]++]), 0L);
        awaitWorker();
        scheduler.logger.removeHandler(handler);
        handler.flush();
        assertEquals(Arrays.asList("once", "twice", "twice"), runs);
        // The second schedule found the worker running, so the count stays at 1.
        assertEquals(1, scheduler.executeCallCount);
        assertTrue(log.toString().contains("group once: starting"));
        assertTrue(log.toString().contains("group twice: finished run in "));
        // 999_999 ns is just under 1 ms, so integer division gives 999 µs.
        assertEquals("999 µs", TaskLogger.formatDuration(999_999L));
        assertEquals("2 ms", TaskLogger.formatDuration(2_000_000L));
        assertEquals("3 s", TaskLogger.formatDuration(3_000_000_000L));
    }

    @Test
    public void aThrowingTaskEndsTheWorkerAndRestoresItsName() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        AtomicReference<String> nameAfter = new AtomicReference<>();
        scheduler.schedule(task("failing", () -> {
            // The handler is set on the worker thread, so it sees the task's exception and the
            // thread's name at that point.
            Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
                thrown.set(e);
                nameAfter.set(thread.getName());
            });
            throw new IllegalStateException("boom");
        }), 0L);
        awaitWorker();
        assertEquals("boom", thrown.get().getMessage());
        assertNotEquals("failing", nameAfter.get());
        // Reported back with false: the worker is over, so the next schedule starts another.
        worker = null;
        scheduler.schedule(task("next", () -> -1L), 0L);
        awaitWorker();
        assertEquals(Arrays.asList("failing", "next"), runs);
        // A second worker was started for next, so the count is now 2.
        assertEquals(2, scheduler.executeCallCount);
    }
}
