package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

/**
 * View binding for the share popup; cancel text and items container are required.
 */
public final class ViewSharePopupBinding {
    private final LinearLayout rootView;
    public final TextView shareCancelBtn;
    public final LinearLayout shareItemsContainer;

    private ViewSharePopupBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.shareCancelBtn = textView;
        this.shareItemsContainer = linearLayout2;
    }

    public static ViewSharePopupBinding bind(View view) {
        int i2 = R.id.share_cancel_btn;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
        if (textView != null) {
            i2 = R.id.share_items_container;
            // Share rows go into this container, so it must stay a LinearLayout in the layout.
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i2);
            if (linearLayout != null) {
                // The root must be a LinearLayout or this cast throws.
                return new ViewSharePopupBinding((LinearLayout) view, textView, linearLayout);
            }
        }
        // The message names the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ViewSharePopupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * z true with a null viewGroup throws on addView.
     */
    public static ViewSharePopupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_share_popup, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
