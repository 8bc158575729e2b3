package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

/**
 * View binding for the network error screen; the button, image and text are all required.
 */
public final class ActivityNetworkErrorBinding {
    public final Button buttonErrorNetwork;
    public final ImageView imageViewErrorNetwork;
    private final ConstraintLayout rootView;
    public final TextView textViewErrorNetwork;

    private ActivityNetworkErrorBinding(ConstraintLayout constraintLayout, Button button, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.buttonErrorNetwork = button;
        this.imageViewErrorNetwork = imageView;
        this.textViewErrorNetwork = textView;
    }

    public static ActivityNetworkErrorBinding bind(View view) {
        // i2 is reassigned before each lookup so the thrown message names the view that was
        // missing.
        int i2 = R.id.button_error_network;
        Button button = (Button) ViewBindings.findChildViewById(view, i2);
        if (button != null) {
            i2 = R.id.imageView_error_network;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
            if (imageView != null) {
                i2 = R.id.textView_error_network;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
                if (textView != null) {
                    // The root must be a ConstraintLayout; a different root type fails on this
                    // cast.
                    return new ActivityNetworkErrorBinding((ConstraintLayout) view, button, imageView, textView);
                }
            }
        }
        // Only the first missing view is reported, since the chain stops at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityNetworkErrorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Passing z true with a null viewGroup throws on addView.
     */
    public static ActivityNetworkErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_network_error, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
