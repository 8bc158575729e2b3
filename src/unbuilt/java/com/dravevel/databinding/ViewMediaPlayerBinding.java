/*
 * Binds the media player view, a RelativeLayout root holding a DLNA button and a player view, to
 * typed fields. The inflate overloads build the layout and call bind, which looks up the button,
 * then the player, and throws on the first one missing. The root serves also as the mediaPlayer
 * field and is exposed through getRoot and getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import viewutil.ViewLookup;

import com.dravevel.R;

public final class ViewMediaPlayerBinding {
    public final Button dlnaBtn;
    /**
     * Same object as the root; bind passes the cast root into both slots.
     */
    public final RelativeLayout mediaPlayer;
    /**
     * Kept as a plain View, so no cast is applied and any view type with this ID is accepted.
     */
    public final View player;
    private final RelativeLayout rootView;

    private ViewMediaPlayerBinding(RelativeLayout relativeLayout, Button button, RelativeLayout relativeLayout2, View view) {
        this.rootView = relativeLayout;
        this.dlnaBtn = button;
        this.mediaPlayer = relativeLayout2;
        this.player = view;
    }

    public static ViewMediaPlayerBinding bind(View view) {
        int i2 = R.id.dlna_btn;
        Button button = (Button) ViewLookup.findChildViewById(i2, view);
        if (button != null) {
            // The root is cast right after the button is found, so a root of the wrong type throws
            // ClassCastException before the player lookup.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i2 = R.id.player;
            View findViewById = ViewLookup.findChildViewById(i2, view);
            if (findViewById != null) {
                // The root is passed twice, as the root and as mediaPlayer.
                return new ViewMediaPlayerBinding(relativeLayout, button, relativeLayout, findViewById);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ViewMediaPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ViewMediaPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_media_player, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
