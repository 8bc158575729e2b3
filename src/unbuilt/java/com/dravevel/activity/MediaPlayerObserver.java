/*
 * Relays each change of an observed value to MediaPlayerActivity.onTreeMapChanged, together with
 * the activity held since construction.
 */
package com.dravevel.activity;

import androidx.lifecycle.Observer;

import java.util.TreeMap;

public final class MediaPlayerObserver implements Observer<Object> {
    public final MediaPlayerActivity activity;

    public MediaPlayerObserver(MediaPlayerActivity mediaPlayerActivity) {
        this.activity = mediaPlayerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is cast to TreeMap without a check, so an emitted value of another type throws
        // ClassCastException.
        MediaPlayerActivity.onTreeMapChanged(this.activity, (TreeMap) obj);
    }
}
