/*
 * Feeds animation progress into an ENDownloadView. On every frame of a ValueAnimator it copies the
 * animated fraction into the view's field l and calls invalidate, so the view is drawn again with
 * the new value.
 */
package app.animation;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENDownloadView;

public final class DownloadUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the switch branch in onAnimationUpdate. Every value, 0 or not, stores the fraction
     * and invalidates the view.
     */
    public final int type;
    public final ENDownloadView view;

    public DownloadUpdateListener(ENDownloadView eNDownloadView, int i) {
        this.type = i;
        this.view = eNDownloadView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        ENDownloadView eNDownloadView = this.view;
        switch (i) {
            case 0:
                eNDownloadView.l = valueAnimator.getAnimatedFraction();
                eNDownloadView.invalidate();
                return;
            default:
                eNDownloadView.l = valueAnimator.getAnimatedFraction();
                if (eNDownloadView.s != 5) {
                    int ignored = ENDownloadView.t;
                }
                eNDownloadView.invalidate();
                return;
        }
    }
}
