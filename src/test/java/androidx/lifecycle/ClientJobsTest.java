/*
 * Runs TargetRunnable kinds 14 to 20 directly on small targets and checks each effect: wake-lock
 * timeout, cancel listener, task timeout, queued client calls, sign-out, sign-in status and
 * pending work. Kinds 19 and 20 are picked by the constructor's argument types rather than by a
 * number.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.ClientConnection;
import api.SignInCoordinator;

import common.BaseApiClient;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import tasks.CancelListenerEntry;
import tasks.TaskSource;
import wakelock.WakeLockWrapper;

@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {
    private final BaseApiClient client = new BaseApiClient();
    private final ClientConnection connection = new ClientConnection(client);

    @Test
    public void kind14ForceReleasesATimedOutLock() {
        // held is acquired twice and kept; released is acquired once and released before its
        // timeout.
        WakeLockWrapper held = new WakeLockWrapper(RuntimeEnvironment.getApplication(), "held");
        held.acquire(1000L);
        held.acquire(1000L);
        WakeLockWrapper released = new WakeLockWrapper(RuntimeEnvironment.getApplication(), "released");
        released.acquire(1000L);
        released.release();
        // Advancing one second runs all three timeout runnables posted by the acquires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(held.isHeld());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WakeLock");
        // One line only: held's first timeout releases both acquisitions, so its second finds
        // nothing held, and released was already free.
        assertEquals(1, logs.size());
        assertEquals("held ** IS FORCE-RELEASED ON TIMEOUT **", logs.get(0).msg);
    }

    @Test
    public void kind15CallsTheListenerUntilCleared() {
        int[] calls = {0};
        CancelListenerEntry entry = new CancelListenerEntry(() -> calls[0]++);
        new TargetRunnable(15, entry).run();
        assertEquals(1, calls[0]);
        // With the listener cleared, kind 15 finds nothing to call.
        entry.listener = null;
        new TargetRunnable(15, entry).run();
        assertEquals(1, calls[0]);
    }

    @Test
    public void kind16TimesOutOnlyAPendingTask() {
        TaskSource pending = new TaskSource();
        new TargetRunnable(16, pending).run();
        // A task that has not finished is failed with an IOException whose message is TIMEOUT.
        assertTrue(pending.getException() instanceof IOException);
        assertEquals("TIMEOUT", pending.getException().getMessage());
        TaskSource failed = new TaskSource();
        Exception first = new Exception("first");
        // trySetException refuses a second exception, so kind 16 leaves first in place.
        failed.trySetException(first);
        new TargetRunnable(16, failed).run();
        assertSame(first, failed.getException());
    }

    @Test
    public void kind17RunsQueuedCallsOnceConnected() {
        List<Integer> ran = new ArrayList<>();
        connection.calls.add(() -> ran.add(1));
        connection.calls.add(() -> ran.add(2));
        new TargetRunnable(17, connection).run();
        // While the client is disconnected, kind 17 leaves both calls queued.
        assertEquals(2, connection.calls.size());
        client.connect();
        new TargetRunnable(17, connection).run();
        // Once connected, both calls run in the order they were queued.
        assertEquals(Arrays.asList(1, 2), ran);
        assertTrue(connection.calls.isEmpty());
    }

    @Test
    public void kind18DisconnectsTheSignedOutClient() {
        client.connect();
        new TargetRunnable(18, new refs.ConnectionRef(connection)).run();
        assertFalse(client.isConnected());
        // The logged message starts with the client's class name.
        assertEquals("common.BaseApiClient disconnecting because it was signed out.",
                ShadowLog.getLogsForTag("BaseApiClient").get(0).msg);
    }

    @Test
    public void kind19ReportsSignInRequired() {
        new TargetRunnable(new SignInCoordinator(connection)).run();
        // Code 4 is the sign-in-required status.
        assertEquals(4, connection.lastStatus.code);
    }

    @Test
    public void kind20DoesThePendingWork() {
        int[] runs = {0};
        new TargetRunnable(new api.ConnectionManager(), new work.PendingWork(() -> runs[0]++)).run();
        // The wrapped work runs exactly once.
        assertEquals(1, runs[0]);
    }
}
