package androidx.recyclerview.widget;

import android.view.View;

/** Stand-in for RecyclerView's staggered grid layout manager: the view it lays out and where each span's first item starts. */
public class StaggeredGridLayoutManager {
    public final View view;
    public final int[] spanStarts;

    public StaggeredGridLayoutManager(View view, int... spanStarts) {
        this.view = view;
        this.spanStarts = spanStarts;
    }

    /** When one span starts lower than another, asks the view for a new layout and returns true. */
    public boolean checkForGaps() {
        for (int start : spanStarts) {
            if (start != spanStarts[0]) {
                view.requestLayout();
                return true;
            }
        }
        return false;
    }
}
