/*
 * Binds the main activity layout, a ConstraintLayout root holding one icon image, to typed fields.
 * The inflate overloads build the layout and pass it to bind, which looks up the icon through
 * ViewLookup and throws if it is missing. The root also serves as the main field.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewLookup;

import com.dravevel.R;

public final class ActivityMainBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    /**
     * Same object as the root, since bind passes the root view for both.
     */
    public final ConstraintLayout main;

    private ActivityMainBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.main = constraintLayout2;
    }

    public static ActivityMainBinding bind(View view) {
        int i2 = R.id.icon;
        // ViewLookup.findChildViewById takes the ID first and the parent view second, unlike the
        // argument order in the main bindings.
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(i2, view);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // The root fills both the root and main slots, so main needs no lookup of its own.
            return new ActivityMainBinding(constraintLayout, imageView, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Attachment, when asked for, is done after inflating so bind always gets the new root itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
