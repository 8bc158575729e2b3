/*
 * Drives an ENPlayView's field k from a ValueAnimator and invalidates the view on every frame.
 * Type 0 runs k in reverse, as 1 minus the fraction. Any other type copies the fraction directly.
 */
package app.animation;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class PlayAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ENPlayView view;

    public PlayAnimUpdateListener(ENPlayView eNPlayView, int i) {
        this.type = i;
        this.view = eNPlayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        ENPlayView eNPlayView = this.view;
        switch (i) {
            case 0:
                // At fraction 0.25, k becomes 0.75, so k falls from 1 toward 0 as the animation
                // runs.
                eNPlayView.k = 1.0f - valueAnimator.getAnimatedFraction();
                eNPlayView.invalidate();
                return;
            default:
                eNPlayView.k = valueAnimator.getAnimatedFraction();
                eNPlayView.invalidate();
                return;
        }
    }
}
