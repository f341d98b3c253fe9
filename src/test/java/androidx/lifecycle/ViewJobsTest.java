/*
 * Runs TargetRunnable view kinds under Robolectric, mostly by calling run directly on a prepared
 * target and checking the effect. Kind 0 is reached through LiveData.postValue and kind 11 keeps
 * reposting itself, so those tests advance the main looper. Most tests pair a case that acts with
 * one that must not, such as a stopped redraw target, a hidden scrollbar or a second keyboard
 * request.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.internal.NavigationMenuView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import actionbar.ToolbarActionHost;
import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;
import recycler.DefaultAnimator;
import recycler.ScrollbarFader;
import widgets.PopupListView;

@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * idleFor advances the main looper's clock and runs the tasks that fall due within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void kind0SetsOnlyTheLastPostedValue() {
        int[] sets = {0};
        LiveData holder = new LiveData() {
            @Override
            protected void setValue(Object newValue) {
                sets[0]++;
                super.setValue(newValue);
            }
        };
        holder.postValue("first");
        holder.postValue("second");
        // Both posts happen before the looper runs; the pending value is replaced, so setValue
        // runs once with second.
        idle(0);
        assertEquals(1, sets[0]);
        assertEquals("second", holder.getValue());
    }

    @Test
    public void kind3InvalidatesOnlyARunningTarget() {
        display.RedrawTarget target = new display.RedrawTarget();
        target.view = new View(context);
        // A stopped target must not be invalidated by kind 3.
        target.stopped = true;
        new TargetRunnable(3, target).run();
        assertFalse(shadowOf(target.view).wasInvalidated());
        target.stopped = false;
        new TargetRunnable(3, target).run();
        assertTrue(shadowOf(target.view).wasInvalidated());
    }

    private ToolbarActionHost host(boolean prepare) {
        // A proxy callback adds Search when the panel menu is created and returns prepare for
        // every other call.
        Window.Callback callback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onCreatePanelMenu")) {
                        ((Menu) args[1]).add("Search");
                        return true;
                    }
                    return prepare;
                });
        ToolbarActionHost host = new ToolbarActionHost(context, callback);
        // The stale item must vanish in the rebuild, which the size of 1 confirms.
        host.getMenu().add("Stale");
        new TargetRunnable(4, host).run();
        return host;
    }

    @Test
    public void kind4RebuildsTheMenuFromTheCallback() {
        Menu menu = host(true).getMenu();
        assertEquals(1, menu.size());
        assertEquals("Search", menu.getItem(0).getTitle());
        // When the callback refuses to prepare the menu, the rebuilt menu is left empty.
        assertEquals(0, host(false).getMenu().size());
    }

    @Test
    public void kind5FadesOutAShownScrollbar() {
        ScrollbarFader shown = new ScrollbarFader();
        shown.animationState = 2;
        // Starting and ending the animator leaves its value at 1, as for a fully shown bar.
        shown.showHideAnimator.start();
        shown.showHideAnimator.end();
        new TargetRunnable(5, shown).run();
        assertEquals(3, shown.animationState);
        // Kind 5 switches the state to fading out and starts a 500 ms fade that begins at 1 and
        // ends at 0.
        assertEquals(500L, shown.showHideAnimator.getDuration());
        assertEquals(1.0f, (Float) shown.showHideAnimator.getAnimatedValue(), 0.0f);
        shown.showHideAnimator.end();
        assertEquals(0.0f, (Float) shown.showHideAnimator.getAnimatedValue(), 0.0f);
        ScrollbarFader hidden = new ScrollbarFader();
        new TargetRunnable(5, hidden).run();
        // A hidden bar, state 0, gets no animation.
        assertFalse(hidden.showHideAnimator.isStarted());
    }

    @Test
    public void kind6BatchesAPendingMoveAndRaisesIt() {
        NavigationMenuView view = new NavigationMenuView();
        DefaultAnimator animator = new DefaultAnimator();
        view.itemAnimator = animator;
        // With nothing pending, kind 6 returns without throwing.
        new TargetRunnable(6, view).run();
        animator.pendingMoves.add("move");
        // Kind 6 moves the pending move into a new batch in movesList, empties pendingMoves, then
        // throws with a message naming the item.
        RuntimeException e = assertThrows(RuntimeException.class, new TargetRunnable(6, view)::run);
        assertTrue(e.getMessage().contains("move"));
        assertTrue(animator.pendingMoves.isEmpty());
        assertEquals(Collections.singletonList(Collections.singletonList("move")), animator.movesList);
    }

    @Test
    public void kind7RequestsLayoutForAGap() {
        View view = new View(context);
        // layout clears the view's pending layout request, so the assert below sees only the
        // request made by kind 7.
        view.layout(0, 0, 10, 10);
        new TargetRunnable(7, new StaggeredGridLayoutManager(view, 0, 12)).run();
        assertTrue(view.isLayoutRequested());
    }

    @Test
    public void kind8ClearsThePendingRunnableAndRefreshes() {
        PopupListView list = new PopupListView(context);
        StateListDrawable background = new StateListDrawable();
        list.setBackground(background);
        list.pendingRunnable = new TargetRunnable(8, list);
        // While pendingRunnable is set, the override skips drawableStateChanged, so pressed never
        // reaches the background.
        list.setPressed(true);
        assertFalse(Arrays.stream(background.getState()).anyMatch(s -> s == android.R.attr.state_pressed));
        // Kind 8 clears the field and then refreshes the drawable state, so pressed reaches the
        // background.
        list.pendingRunnable.run();
        assertNull(list.pendingRunnable);
        assertTrue(Arrays.stream(background.getState()).anyMatch(s -> s == android.R.attr.state_pressed));
    }

    @Test
    public void kind9ShowsTheKeyboardOncePerRequest() {
        SearchView.SearchAutoComplete field = new SearchView.SearchAutoComplete(context);
        InputMethodManager keyboard = context.getSystemService(InputMethodManager.class);
        // The pending request flag is what makes kind 9 show the keyboard.
        field.hasPendingShowSoftInputRequest = true;
        new TargetRunnable(9, field).run();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(field.hasPendingShowSoftInputRequest);
        keyboard.hideSoftInputFromWindow(null, 0);
        // The flag was cleared by the first run, so this run leaves the keyboard hidden.
        new TargetRunnable(9, field).run();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void kind10ShowsTheOverflowMenu() {
        boolean[] shown = {false};
        Toolbar toolbar = new Toolbar(context) {
            @Override
            public boolean showOverflowMenu() {
                // Records the call and returns true.
                return shown[0] = true;
            }
        };
        new TargetRunnable(10, toolbar).run();
        assertTrue(shown[0]);
    }

    @Test
    public void kind11ScrollsTheListUntilTheRampEnds() {
        // A set-up activity attaches the list, so idle(0) lays out its rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupListView list = new PopupListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(100, "item")));
        activity.setContentView(list);
        idle(0);
        AutoScroller autoScroller = new AutoScroller(list);
        ScrollRamp ramp = autoScroller.scroller;
        autoScroller.animating = true;
        ramp.targetVelocityY = 2.0f;
        // With startTime and lastTime still 0, kind 11 refuses to compute a delta.
        IllegalStateException e = assertThrows(IllegalStateException.class, new TargetRunnable(11, autoScroller)::run);
        assertEquals("Cannot compute scroll delta before calling start()", e.getMessage());
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Setting startTime 250 ms back puts the ramp halfway through its 500 ms ramp-up, and
        // lastTime 20 ms back sets the elapsed step.
        ramp.startTime = now - 250L;
        ramp.lastTime = now - 20L;
        int top = list.getChildAt(0).getTop();
        // Halfway up the ramp v = 0.25, so 20 ms move the list 20 × 0.75 × 2 pixels.
        new TargetRunnable(11, autoScroller).run();
        // Scrolling down moves the first row's top up by the 30 pixels computed above.
        assertEquals(top - 30, list.getChildAt(0).getTop());
        int position = list.getFirstVisiblePosition();
        // Kind 11 reposts itself while animating, so 200 ms later the list has scrolled further.
        idle(200);
        assertTrue(list.getFirstVisiblePosition() > position);
        // stopTime starts the 500 ms ramp-down, and 600 ms of idling lets it finish.
        ramp.stopTime = AnimationUtils.currentAnimationTimeMillis();
        idle(600);
        // Once the ramp-down ends, kind 11 clears animating.
        assertFalse(autoScroller.animating);
        position = list.getFirstVisiblePosition();
        idle(200);
        // With animating false, nothing scrolls the list any more.
        assertEquals(position, list.getFirstVisiblePosition());
    }

    @Test
    public void kind13LeavesTheHelperIdle() {
        drag.DragHelper helper = new drag.DragHelper();
        // State 1 is a non-idle drag, which kind 13 resets to 0.
        helper.dragState = 1;
        new TargetRunnable(13, helper).run();
        assertEquals(0, helper.dragState);
    }
}
