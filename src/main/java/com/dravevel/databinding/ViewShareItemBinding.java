package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

/**
 * View binding for one share option row, with an image icon, an icon-font text and a title.
 */
public final class ViewShareItemBinding {
    private final LinearLayout rootView;
    public final ImageView shareIcon;
    public final TextView shareIconFont;
    public final TextView shareTitle;

    private ViewShareItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.shareIcon = imageView;
        this.shareIconFont = textView;
        this.shareTitle = textView2;
    }

    public static ViewShareItemBinding bind(View view) {
        int i2 = R.id.shareIcon;
        // The icon and icon font are both required even if a row shows only one of them.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
        if (imageView != null) {
            i2 = R.id.shareIconFont;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
            if (textView != null) {
                i2 = R.id.shareTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i2);
                if (textView2 != null) {
                    // The root must be a LinearLayout, not a ConstraintLayout like most other
                    // bindings here.
                    return new ViewShareItemBinding((LinearLayout) view, imageView, textView, textView2);
                }
            }
        }
        // i2 holds the ID of the view whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ViewShareItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Share rows added to a container by passing z true need that container non-null.
     */
    public static ViewShareItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_share_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
