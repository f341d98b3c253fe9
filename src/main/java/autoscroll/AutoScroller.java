package autoscroll;

import widgets.PopupListView;

/** Scrolls a popup's list by itself while a touch is held near its edge. */
public final class AutoScroller {
    public final PopupListView target;
    public final PopupListView listView;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    /**
     * target and listView are the same list. One receives the cancel event and the other is
     * scrolled.
     */
    public AutoScroller(PopupListView listView) {
        target = listView;
        this.listView = listView;
    }

    /** Whether the ramp has a vertical velocity and the list can still scroll that way. */
    public boolean shouldAnimate() {
        float velocity = scroller.targetVelocityY;
        // A positive velocity checks whether the list can scroll down (1), a negative one whether
        // it can scroll up (-1).
        return velocity != 0.0f && listView.canScrollList(velocity > 0.0f ? 1 : -1);
    }
}
