/*
 * Binds the media player screen to typed fields: a ConstraintLayout root, a video player view, and
 * a control area with a button box, pause and stop buttons, a seek bar and a progress text. Both
 * inflate overloads build the layout and hand its root to bind. bind runs seven lookups in a fixed
 * order, stops at the first that returns null and throws with that ID's resource name. The root
 * doubles as videoPlayerBox, so that field needs no lookup, and it is exposed through getRoot and
 * getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewLookup;

import com.dravevel.R;
import com.dravevel.view.player.MediaPlayer;
import com.google.android.flexbox.FlexboxLayout;

public final class ActivityMediaPlayerBinding {
    private final ConstraintLayout rootView;
    public final FlexboxLayout dlnaBtnBox;
    public final ConstraintLayout dlnaControlBox;
    public final Button dlnaPauseBtn;
    public final SeekBar dlnaPlayProgressSeekbar;
    public final TextView dlnaPlayProgressText;
    public final Button dlnaStopBtn;
    /**
     * Typed as the app's own MediaPlayer view; the lookup result is cast to it.
     */
    public final MediaPlayer videoPlayer;
    /**
     * The same object as the root; bind passes the root view here.
     */
    public final ConstraintLayout videoPlayerBox;

    private ActivityMediaPlayerBinding(ConstraintLayout constraintLayout, FlexboxLayout flexboxLayout, ConstraintLayout constraintLayout2, Button button, SeekBar seekBar, TextView textView, Button button2, MediaPlayer mediaPlayer, ConstraintLayout constraintLayout3) {
        this.rootView = constraintLayout;
        this.dlnaBtnBox = flexboxLayout;
        this.dlnaControlBox = constraintLayout2;
        this.dlnaPauseBtn = button;
        this.dlnaPlayProgressSeekbar = seekBar;
        this.dlnaPlayProgressText = textView;
        this.dlnaStopBtn = button2;
        this.videoPlayer = mediaPlayer;
        this.videoPlayerBox = constraintLayout3;
    }

    /**
     * Lookup order is button box, control box, pause, seek bar, progress text, stop, video player;
     * a missing view stops the chain there.
     */
    public static ActivityMediaPlayerBinding bind(View view) {
        int i2 = R.id.dlna_btn_box;
        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewLookup.findChildViewById(i2, view);
        if (flexboxLayout != null) {
            i2 = R.id.dlna_control_box;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewLookup.findChildViewById(i2, view);
            if (constraintLayout != null) {
                i2 = R.id.dlna_pause_btn;
                Button button = (Button) ViewLookup.findChildViewById(i2, view);
                if (button != null) {
                    i2 = R.id.dlna_play_progress_seekbar;
                    SeekBar seekBar = (SeekBar) ViewLookup.findChildViewById(i2, view);
                    if (seekBar != null) {
                        i2 = R.id.dlna_play_progress_text;
                        TextView textView = (TextView) ViewLookup.findChildViewById(i2, view);
                        if (textView != null) {
                            i2 = R.id.dlna_stop_btn;
                            Button button2 = (Button) ViewLookup.findChildViewById(i2, view);
                            if (button2 != null) {
                                i2 = R.id.video_player;
                                MediaPlayer mediaPlayer = (MediaPlayer) ViewLookup.findChildViewById(i2, view);
                                if (mediaPlayer != null) {
                                    // The root is cast once and passed twice, as the root and as
                                    // videoPlayerBox.
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                    return new ActivityMediaPlayerBinding(constraintLayout2, flexboxLayout, constraintLayout, button, seekBar, textView, button2, mediaPlayer, constraintLayout2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i2 holds the ID of the first view whose lookup came back null, since each ID is assigned
        // just before its own lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityMediaPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * With attachment asked for, a null parent throws on addView after the layout has already been
     * inflated.
     */
    public static ActivityMediaPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_media_player, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
