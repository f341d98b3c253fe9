/*
 * Drives the background messaging service under Robolectric. Each start command queues an intent,
 * a worker thread drains it, and the test idles the main looper until stopSelf reports the
 * expected start id. With the executor started, messages reach the isolate in order with its
 * handle. With no stored handle they are completed but neither delivered nor queued. With a stored
 * handle but no started executor they wait in messagingQueue until start flushes them in order.
 */
package androidx.lifecycle;

import static io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService.backgroundExecutor;
import static io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService.messagingQueue;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import io.flutter.plugins.firebase.messaging.BackgroundExecutor;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private ServiceController<FlutterFirebaseMessagingBackgroundService> controller;
    private ShadowService service;
    private List<Pair<Long, Bundle>> received;

    @Before
    public void startService() {
        // The executor, queue and context are static, so they are reset to keep state from leaking
        // between tests; the null context lets onCreate set it again.
        backgroundExecutor = new BackgroundExecutor();
        messagingQueue.clear();
        appcontext.ContextStore.applicationContext = null;
        controller = Robolectric.buildService(FlutterFirebaseMessagingBackgroundService.class).create();
        service = shadowOf(controller.get());
        // received is the isolate's own list, so it reflects every later delivery.
        received = backgroundExecutor.isolate.received;
    }

    private void startMessage(String id, int startId) {
        controller.withIntent(new Intent().putExtra("id", id)).startCommand(0, startId);
    }

    // Idles the main looper while the worker thread waits on it.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void deliversMessagesInOrderAndStopsForEachStart() throws Exception {
        backgroundExecutor.start(RuntimeEnvironment.getApplication(), 42L);
        startMessage("a", 1);
        // stopSelf with id 1 means the first item was completed before the second message is sent.
        await(() -> service.getStopSelfId() == 1);
        startMessage("b", 2);
        await(() -> service.getStopSelfId() == 2);
        assertEquals(2, received.size());
        // Deliveries carry the handle 42 given to start.
        assertEquals(Long.valueOf(42L), received.get(1).first);
        assertEquals("a", received.get(0).second.getString("id"));
        assertEquals("b", received.get(1).second.getString("id"));
    }

    @Test
    public void withoutHandlerMessagesAreOnlyCompleted() throws Exception {
        startMessage("a", 1);
        startMessage("b", 2);
        await(() -> service.getStopSelfId() == 2);
        // No handle was ever stored, so the messages are neither delivered nor kept for later.
        assertTrue(received.isEmpty());
        assertTrue(messagingQueue.isEmpty());
    }

    @Test
    public void messagesWaitUntilTheIsolateStarts() throws Exception {
        // Storing a handle without starting the executor makes incoming messages wait in
        // messagingQueue.
        RuntimeEnvironment.getApplication().getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit()
                .putLong("callback_handle", 7L).commit();
        startMessage("a", 1);
        startMessage("b", 2);
        await(() -> service.getStopSelfId() == 2);
        // Both starts completed even though neither message has been delivered yet.
        assertEquals(2, messagingQueue.size());
        assertTrue(received.isEmpty());
        // start drains the queue on this thread, so the asserts that follow need no waiting.
        backgroundExecutor.start(RuntimeEnvironment.getApplication(), 7L);
        assertTrue(messagingQueue.isEmpty());
        assertEquals("a", received.get(0).second.getString("id"));
        assertEquals("b", received.get(1).second.getString("id"));
    }
}
