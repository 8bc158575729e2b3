/*
 * Wraps the network error layout, a ConstraintLayout root holding a button, an image and a text
 * view, so callers get typed fields in place of repeated ID lookups. Either inflate overload
 * builds the layout and hands the root to bind, which finds the three children once and fails fast
 * if any is absent. getRoot and getRootLayout both return the stored root, the first as a plain
 * View.
 */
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

public final class ActivityNetworkErrorBinding {
    public final Button buttonErrorNetwork;
    public final ImageView imageViewErrorNetwork;
    private final ConstraintLayout rootView;
    public final TextView textViewErrorNetwork;

    private ActivityNetworkErrorBinding(ConstraintLayout rootView, Button buttonErrorNetwork, ImageView imageViewErrorNetwork, TextView textViewErrorNetwork) {
        this.rootView = rootView;
        this.buttonErrorNetwork = buttonErrorNetwork;
        this.imageViewErrorNetwork = imageViewErrorNetwork;
        this.textViewErrorNetwork = textViewErrorNetwork;
    }

    /**
     * Fills every field from one view tree or throws; it never returns a binding with a null
     * child.
     */
    public static ActivityNetworkErrorBinding bind(View view) {
        // id is reassigned before each lookup so the thrown message names the view that was
        // missing.
        int id = R.id.button_error_network;
        Button buttonErrorNetwork = (Button) ViewBindings.findChildViewById(view, id);
        if (buttonErrorNetwork != null) {
            id = R.id.imageView_error_network;
            ImageView imageViewErrorNetwork = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageViewErrorNetwork != null) {
                id = R.id.textView_error_network;
                TextView textViewErrorNetwork = (TextView) ViewBindings.findChildViewById(view, id);
                if (textViewErrorNetwork != null) {
                    // The root itself is cast, not looked up, so a root that isn't a
                    // ConstraintLayout fails here with ClassCastException.
                    return new ActivityNetworkErrorBinding((ConstraintLayout) view, buttonErrorNetwork, imageViewErrorNetwork, textViewErrorNetwork);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Builds a detached root with no parent, for a caller that sets it as the whole content view.
     */
    public static ActivityNetworkErrorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Passing attachToParent true with a null parent throws on addView.
     */
    public static ActivityNetworkErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can derive the root's layout parameters from it,
        // while attachment is left false and done by hand below.
        View root = layoutInflater.inflate(R.layout.activity_network_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
