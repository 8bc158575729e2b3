/*
 * Turns an integer action code into one of six click handlers on a MediaPlayerActivity, so one
 * listener class can serve several views. Each instance holds its activity and code for its whole
 * life and hands the clicked view to the chosen static handler.
 */
package com.dravevel.activity;

import android.view.View;

public final class MediaPlayerClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; codes 0 to 4 pick their own handler and every other value picks the
     * sixth.
     */
    public final int action;
    public final MediaPlayerActivity activity;

    public MediaPlayerClickListener(MediaPlayerActivity mediaPlayerActivity, int i) {
        this.action = i;
        this.activity = mediaPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        // The action code selects which of the activity's click handlers runs.
        switch (this.action) {
            case 0:
                MediaPlayerActivity.handleFirstClick(this.activity, view);
                return;
            case 1:
                MediaPlayerActivity.handleSecondClick(this.activity, view);
                return;
            case 2:
                MediaPlayerActivity.handleThirdClick(this.activity, view);
                return;
            case 3:
                MediaPlayerActivity.handleFourthClick(this.activity, view);
                return;
            case 4:
                MediaPlayerActivity.handleFifthClick(this.activity, view);
                return;
            // Negative codes and any code above 4 all land here.
            default:
                MediaPlayerActivity.handleSixthClick(this.activity, view);
                return;
        }
    }
}
