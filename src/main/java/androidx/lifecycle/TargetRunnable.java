/*
 * Bundles many small deferred actions into one Runnable type: an integer kind, fixed at
 * construction, picks the action in run(), which casts the single target to the type that action
 * needs. Two kinds cooperate: kind 2 drains a service's work and then posts a kind-1 runnable that
 * wraps itself, so kind 1 reaches the processor through this.target.target. Kind 11 reposts itself
 * on the animation timeline until its scroller stops. Kinds 12 and 15 delegate to private helpers.
 * The class holds no mutable state of its own; any locking is done on the targets' own monitors.
 */
package androidx.lifecycle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.internal.NavigationMenuView;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import widgets.PopupListView;

/**
 * A Runnable that dispatches on kind: each kind selects one action, run on target, whose type
 * depends on kind. Values outside 0 to 20 throw from run().
 */
public final class TargetRunnable implements Runnable {
    /**
     * Selects the branch of run(); it must match the runtime type of target, or the cast in that
     * branch throws ClassCastException.
     */
    public final int kind;
    /**
     * Receiver of the action, held as Object and cast per kind. For kind 1 it is another
     * TargetRunnable, not the processor itself.
     */
    public final Object target;

    /**
     * General constructor with no checks: a null target or a mismatched kind only fails later,
     * when run() casts or dereferences it.
     */
    public TargetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 19 and rejects a null coordinator at construction time rather than when the
     * runnable fires.
     */
    public TargetRunnable(api.SignInCoordinator coordinator) {
        kind = 19;
        Objects.requireNonNull(coordinator);
        target = coordinator;
    }

    /**
     * Fixes kind to 20. The manager is only null-checked and not stored; run() uses nothing but
     * pendingWork.
     */
    public TargetRunnable(api.ConnectionManager manager, work.PendingWork pendingWork) {
        kind = 20;
        Objects.requireNonNull(manager);
        target = pendingWork;
    }

    /**
     * Reads and invokes the listener while holding entry.lock, so the callback cannot interleave
     * with code that changes the listener under the same lock. A null listener means nothing is
     * called.
     */
    private final void notifyCanceled() {
        tasks.CancelListener listener;
        tasks.CancelListenerEntry entry = (tasks.CancelListenerEntry) this.target;
        synchronized (entry.lock) {
            listener = entry.listener;
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }

    // Runs tasks on the current thread until the scheduler has none left to hand out.
    private final void runTasks() {
        // Thread and logging context are set per task, and the original thread name is restored in
        // the finally block whatever the outcome.
        scheduling.TaskScheduler scheduler = (scheduling.TaskScheduler) this.target;
        scheduling.ScheduledTask task;
        synchronized (scheduler) {
            // The call counter is bumped and the first task fetched under the scheduler's monitor,
            // the same monitor afterRun uses, so bookkeeping never races with other executing
            // threads.
            scheduler.executeCallCount++;
            task = scheduler.awaitTaskToRun();
        }
        if (task == null) {
            // A null first task means the thread is never renamed and no cleanup runs.
            return;
        }
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        try {
            while (true) {
                currentThread.setName(task.name);
                Logger logger = scheduler.logger;
                scheduling.TaskGroup group = task.group;
                // Forces a NullPointerException here if the task has no group, before any logging
                // or execution.
                group.getClass();
                boolean isLoggable = logger.isLoggable(Level.FINE);
                // Stays at -1 unless FINE logging is on; it is only read in the loggable paths, so
                // the duration arithmetic never sees the sentinel.
                long nanoTime = -1;
                if (isLoggable) {
                    nanoTime = System.nanoTime();
                    scheduling.TaskLogger.log(logger, task, group, "starting");
                }
                long delayNanos;
                try {
                    // The returned delay is passed to afterRun with a success flag of true, which
                    // lets the scheduler decide whether and when to requeue the task.
                    delayNanos = task.runOnce();
                } catch (Throwable th) {
                    if (isLoggable) {
                        scheduling.TaskLogger.log(logger, task, group, "failed a run in " + scheduling.TaskLogger.formatDuration(System.nanoTime() - nanoTime));
                    }
                    // Rethrown after logging so the outer handler can report the failed run to the
                    // scheduler.
                    throw th;
                }
                if (isLoggable) {
                    scheduling.TaskLogger.log(logger, task, group, "finished run in " + scheduling.TaskLogger.formatDuration(System.nanoTime() - nanoTime));
                }
                synchronized (scheduler) {
                    // Completion and fetching the next task happen in one synchronized block, so
                    // no other thread can observe the finished task before its successor is
                    // chosen.
                    scheduling.TaskScheduler.afterRun(scheduler, task, delayNanos, true);
                    task = scheduler.awaitTaskToRun();
                }
                if (task == null) {
                    return;
                }
            }
        } catch (Throwable th) {
            synchronized (scheduler) {
                // On any failure the scheduler is told the run ended with delay -1 and success
                // false, before the exception is examined.
                scheduling.TaskScheduler.afterRun(scheduler, task, -1L, false);
            }
            // Interruption is swallowed and the flag restored on the thread; every other throwable
            // propagates to the caller.
            if (!(th instanceof InterruptedException)) {
                throw th;
            }
            Thread.currentThread().interrupt();
        } finally {
            currentThread.setName(name);
        }
    }

    @Override
    public final void run() {
        Object pending;
        switch (kind) {
            case 0:
                // The pending value is swapped for the NOT_SET marker under dataLock, so each value
                // is handed to setValue() at most once. The call itself runs outside the lock.
                synchronized (((LiveData) this.target).dataLock) {
                    pending = ((LiveData) this.target).pendingData;
                    ((LiveData) this.target).pendingData = LiveData.NOT_SET;
                }
                ((LiveData) this.target).setValue(pending);
                return;
            case 1:
                ((common.WorkProcessor) ((TargetRunnable) this.target).target).service.processorFinished();
                return;
            case 2:
                // Work is drained first from the engine, then from queuedWork. Once both
                // are empty, a kind-1 runnable is posted to the handler and this loop ends.
                while (true) {
                    // Each pass re-reads the service and engine, so an engine that appears or goes
                    // away between items is picked up.
                    io.flutter.plugins.firebase.messaging.JobIntentService service = ((common.WorkProcessor) this.target).service;
                    jobs.JobEngine engine = service.jobEngine;
                    jobs.WorkItem item = engine != null ? engine.dequeueWork() : null;
                    if (item == null) {
                        synchronized (service.queuedWork) {
                            if (service.queuedWork.size() > 0) {
                                item = (jobs.WorkItem) service.queuedWork.remove(0);
                            }
                        }
                    }
                    common.WorkProcessor processor = (common.WorkProcessor) this.target;
                    if (item != null) {
                        Intent intent = item.getIntent();
                        // Forces a NullPointerException if the background executor is not set,
                        // before any message handling starts.
                        FlutterFirebaseMessagingBackgroundService.backgroundExecutor.getClass();
                        handleMessage: {
                            // A stored callback handle of 0 means no Dart background handler has
                            // been registered, so the else branch only logs a warning.
                            if (appcontext.ContextStore.applicationContext.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE)
                                    .getLong("callback_handle", 0L) != 0L) {
                                List queuedIntents = FlutterFirebaseMessagingBackgroundService.messagingQueue;
                                synchronized (queuedIntents) {
                                    // Until the background isolate is running, intents are kept for later.
                                    if (!FlutterFirebaseMessagingBackgroundService.backgroundExecutor.isRunning.get()) {
                                        Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                                        // Leaving the labelled block skips the latch wait, but
                                        // item.complete() below still runs, so a queued intent's
                                        // work item is finished at once.
                                        queuedIntents.add(intent);
                                        break handleMessage;
                                    }
                                }
                                // A count of 1 blocks this worker thread until the runnable posted
                                // to the main looper counts down the latch, so intents are
                                // dispatched one at a time. Interruption ends the wait early with
                                // only a log line.
                                CountDownLatch latch = new CountDownLatch(1);
                                new Handler(service.getMainLooper()).post(new runnables.PairRunnable(intent, 4, latch));
                                try {
                                    latch.await();
                                } catch (InterruptedException e) {
                                    Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", e);
                                }
                            } else {
                                Log.w("FLTFireMsgService",
                                        "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                            }
                        }
                        // Reached on all three paths (queued, dispatched, or no handler), so each
                        // dequeued item is completed exactly once.
                        item.complete();
                    } else {
                        // With both sources empty, a kind-1 runnable wrapping this one is posted
                        // to the processor's handler, which later calls processorFinished() on the
                        // same processor.
                        processor.handler.post(new TargetRunnable(1, this));
                        return;
                    }
                }
            case 3:
                display.RedrawTarget redrawTarget = (display.RedrawTarget) this.target;
                // A stopped target or a missing view makes the redraw a no-op.
                if (!redrawTarget.stopped) {
                    View view = redrawTarget.view;
                    if (view != null) {
                        view.invalidate();
                    }
                }
                return;
            case 4:
                actionbar.ToolbarActionHost host = (actionbar.ToolbarActionHost) this.target;
                Window.Callback callback = host.windowCallback;
                Menu menu = host.getMenu();
                menus.MenuImpl menuImpl = menu instanceof menus.MenuImpl ? (menus.MenuImpl) menu : null;
                if (menuImpl != null) {
                    // Change dispatching is paused while the menu is cleared and rebuilt, so
                    // listeners see one update instead of one per item.
                    menuImpl.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    // If creating or preparing the options panel returns false, the menu is
                    // emptied again so a partly built menu is never shown.
                    if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    // The finally block resumes dispatching even if a window callback throws.
                    if (menuImpl != null) {
                        menuImpl.startDispatchingChanges();
                    }
                }
            case 5:
                recycler.ScrollbarFader fader = (recycler.ScrollbarFader) this.target;
                ValueAnimator valueAnimator = fader.showHideAnimator;
                int state = fader.animationState;
                // State 1 means an animation is already running and is cancelled first; state 2
                // fades directly; any other state leaves the animator untouched.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fader.animationState = 3;
                // The fade starts from the current animated value, not from 1; for example, a
                // value of 0.6 animates 0.6 to 0 over 500 ms, with state set to 3 beforehand.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 6:
                recycler.AnimatorBase animator = ((NavigationMenuView) this.target).itemAnimator;
                if (animator != null) {
                    recycler.DefaultAnimator defaultAnimator = (recycler.DefaultAnimator) animator;
                    ArrayList pendingRemovals = defaultAnimator.pendingRemovals;
                    ArrayList additionsList = defaultAnimator.additionsList;
                    ArrayList changesList = defaultAnimator.changesList;
                    ArrayList movesList = defaultAnimator.movesList;
                    // Emptiness is captured before any list is changed, so the later checks use
                    // the state at entry even after the pending lists are cleared.
                    boolean noRemovals = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = defaultAnimator.pendingMoves;
                    boolean noMoves = pendingMoves.isEmpty();
                    ArrayList pendingChanges = defaultAnimator.pendingChanges;
                    boolean noChanges = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = defaultAnimator.pendingAdditions;
                    boolean noAdditions = pendingAdditions.isEmpty();
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                        Iterator removalIterator = pendingRemovals.iterator();
                        if (!removalIterator.hasNext()) {
                            pendingRemovals.clear();
                            if (!noMoves) {
                                // Pending moves are copied into a new batch appended to movesList
                                // and the pending list cleared; an empty batch is removed again at
                                // once.
                                ArrayList moves = new ArrayList();
                                moves.addAll(pendingMoves);
                                movesList.add(moves);
                                pendingMoves.clear();
                                if (!noRemovals) {
                                    throw unnamed.Failures.atIndex(moves, 0);
                                }
                                Iterator moveIterator = moves.iterator();
                                if (!moveIterator.hasNext()) {
                                    moves.clear();
                                    movesList.remove(moves);
                                } else {
                                    unnamed.Failures.raise(moveIterator.next());
                                    throw null;
                                }
                            }
                            if (!noChanges) {
                                // Changes follow the same pattern as moves: snapshot into a new
                                // batch, clear pending, drop the batch if it turns out empty.
                                ArrayList changes = new ArrayList();
                                changes.addAll(pendingChanges);
                                changesList.add(changes);
                                pendingChanges.clear();
                                if (!noRemovals) {
                                    throw unnamed.Failures.atIndex(changes, 0);
                                }
                                Iterator changeIterator = changes.iterator();
                                if (!changeIterator.hasNext()) {
                                    changes.clear();
                                    changesList.remove(changes);
                                } else {
                                    changeIterator.next().getClass();
                                    unnamed.Failures.raise();
                                    return;
                                }
                            }
                            if (!noAdditions) {
                                // Additions are batched last; the check below uses the entry flags
                                // for removals, moves and changes together.
                                ArrayList additions = new ArrayList();
                                additions.addAll(pendingAdditions);
                                additionsList.add(additions);
                                pendingAdditions.clear();
                                if (!noRemovals || !noMoves || !noChanges) {
                                    throw unnamed.Failures.atIndex(additions, 0);
                                }
                                Iterator additionIterator = additions.iterator();
                                if (!additionIterator.hasNext()) {
                                    additions.clear();
                                    additionsList.remove(additions);
                                } else {
                                    additionIterator.next().getClass();
                                    unnamed.Failures.raise();
                                }
                            }
                        } else {
                            removalIterator.next().getClass();
                            unnamed.Failures.raise();
                        }
                    }
                }
                return;
            case 7:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 8:
                PopupListView popupView = (PopupListView) this.target;
                // The pending reference is cleared before the state update, so the view can
                // schedule a new runnable while this one is finishing.
                popupView.pendingRunnable = null;
                popupView.drawableStateChanged();
                return;
            case 9:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The request is honoured only if still flagged, and the flag is cleared after
                // showing, so each request opens the keyboard at most once.
                if (searchAutoComplete.hasPendingShowSoftInputRequest) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.hasPendingShowSoftInputRequest = false;
                    return;
                }
                return;
            case 10:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 11:
                autoscroll.AutoScroller autoScroller = (autoscroll.AutoScroller) this.target;
                PopupListView popupList = autoScroller.target;
                autoscroll.ScrollRamp ramp = autoScroller.scroller;
                if (autoScroller.animating) {
                    // A reset restarts the ramp at the current animation time with no stop time
                    // and a stop value of 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.lastTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling ends once the ramp-down after a recorded stop time has fully
                    // elapsed, or when shouldAnimate() turns false; animating is cleared and the
                    // runnable is not reposted.
                    if (ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    }
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A cancel is sent once so the list drops any touch
                        // gesture in progress before it starts scrolling by itself.
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        popupList.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // lastTime is 0 only if the ramp was never started, in which case an error is
                    // reported and the loop ends without reposting.
                    if (ramp.lastTime != 0) {
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.getValueAt(now);
                        long elapsed = now - ramp.lastTime;
                        ramp.lastTime = now;
                        // The ramp value v is shaped as 4v - 4v², which peaks at 1 when v is 0.5.
                        // For example, v = 0.5, 16 ms elapsed and targetVelocityY 0.5 give 16 × 1
                        // × 0.5 = 8, scrolled as an int.
                        autoScroller.listView.scrollListBy((int) ((elapsed * ((value * 4.0f) + ((-4.0f) * value * value))) * ramp.targetVelocityY));
                        // Reposting itself keeps the scroll going on each animation frame until
                        // one of the exits above is taken.
                        popupList.postOnAnimation(this);
                        return;
                    }
                    checks.Checks.reportError("Cannot compute scroll delta before calling start()");
                    return;
                }
                return;
            case 12:
                runTasks();
                return;
            case 13:
                ((drag.DragHelper) this.target).setDragState(0);
                return;
            case 14:
                wakelock.WakeLockWrapper wakeLock = (wakelock.WakeLockWrapper) this.target;
                // The check and release run under the wrapper's lock so a concurrent acquire or
                // release cannot slip between them.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.releaseAll();
                        // If releaseAll() leaves the lock still held, the count is forced to 1 and
                        // release() called once more.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 15:
                notifyCanceled();
                return;
            case 16:
                // trySetException succeeds only if the task is not already complete, so the
                // warning is logged only when the timeout actually decides the outcome.
                if (((tasks.TaskSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 17:
                ((api.ClientConnection) this.target).handle();
                return;
            case 18:
                api.ClientConnection clientConnection = ((refs.ConnectionRef) this.target).connection;
                // The disconnect reason names the client's runtime class.
                clientConnection.client.disconnect(clientConnection.client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 19:
                ((api.SignInCoordinator) this.target).callback.report(new status.ConnectionStatus(4, null, null));
                return;
            case 20:
                ((work.PendingWork) this.target).work.run();
                return;
            default:
                throw null;
        }
    }
}
