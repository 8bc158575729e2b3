/*
 * Binds one share row, a LinearLayout holding an icon image, an icon text view and a title, to
 * typed fields. Both inflate overloads create the row from its layout and pass it to bind, which
 * finds the three children in a fixed order and throws on the first missing one. The root is
 * returned as a View by getRoot and as a LinearLayout by getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

public final class ViewShareItemBinding {
    private final LinearLayout rootView;
    public final ImageView shareIcon;
    public final TextView shareIconFont;
    public final TextView shareTitle;

    private ViewShareItemBinding(LinearLayout rootView, ImageView shareIcon, TextView shareIconFont, TextView shareTitle) {
        this.rootView = rootView;
        this.shareIcon = shareIcon;
        this.shareIconFont = shareIconFont;
        this.shareTitle = shareTitle;
    }

    /**
     * Lookups run icon, icon font, title; each one happens only after the one before it succeeds.
     */
    public static ViewShareItemBinding bind(View view) {
        int id = R.id.shareIcon;
        ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (shareIcon != null) {
            id = R.id.shareIconFont;
            TextView shareIconFont = (TextView) ViewBindings.findChildViewById(view, id);
            if (shareIconFont != null) {
                id = R.id.shareTitle;
                TextView shareTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (shareTitle != null) {
                    // The root must be a LinearLayout itself; it is cast, never searched for.
                    return new ViewShareItemBinding((LinearLayout) view, shareIcon, shareIconFont, shareTitle);
                }
            }
        }
        // id holds the ID of the view whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Gives a detached row with no parent, which the caller places wherever it needs.
     */
    public static ViewShareItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Share rows added to a container by passing attachToParent true need that container non-null.
     */
    public static ViewShareItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflating, so a row added this way goes to the end
        // of the container's children.
        View root = layoutInflater.inflate(R.layout.view_share_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
