/*
 * Runs one of two static tasks on a MediaPlayerActivity, chosen by an action code fixed at
 * construction.
 */
package com.dravevel.activity;

public final class MediaPlayerRunnable implements Runnable {
    public final int action;
    public final MediaPlayerActivity activity;

    public MediaPlayerRunnable(MediaPlayerActivity mediaPlayerActivity, int i) {
        this.action = i;
        this.activity = mediaPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MediaPlayerActivity.runFirstTask(this.activity);
                return;
            // Any code other than 0, negatives included, runs the second task.
            default:
                MediaPlayerActivity.runSecondTask(this.activity);
                return;
        }
    }
}
