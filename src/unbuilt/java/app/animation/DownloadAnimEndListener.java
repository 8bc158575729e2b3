/*
 * Resets an ENDownloadView once one of its animations ends. The listener sets the view's field a
 * to 1 and then passes the view to the static method ENDownloadView.a.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public final class DownloadAnimEndListener extends AnimatorListenerAdapter {
    /**
     * Selects the switch branch in onAnimationEnd. Any value other than 0 takes the default
     * branch.
     */
    public final int type;
    public final ENDownloadView view;

    public DownloadAnimEndListener(ENDownloadView eNDownloadView, int i) {
        this.type = i;
        this.view = eNDownloadView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int i = this.type;
        ENDownloadView eNDownloadView = this.view;
        // Both branches run the same two steps, so the result does not depend on type.
        switch (i) {
            case 0:
                eNDownloadView.a = 1;
                ENDownloadView.a(eNDownloadView);
                return;
            default:
                eNDownloadView.a = 1;
                ENDownloadView.a(eNDownloadView);
                return;
        }
    }
}
