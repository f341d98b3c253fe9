package recycler;

import android.animation.ValueAnimator;

/** Fades a scrollbar in and out; animationState: 0 hidden, 1 fading in, 2 shown, 3 fading out. */
public final class ScrollbarFader {
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Only state 2 lets kind 5 start a fade-out; state 0 is left alone.
     */
    public int animationState;
}
