/*
 * Binds the share popup, a LinearLayout root holding a cancel text view and a container for the
 * rows, to typed fields. Either inflate overload inflates the layout and passes it to bind, which
 * checks both children and throws when one is missing. The root is exposed through getRoot and
 * getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

public final class ViewSharePopupBinding {
    private final LinearLayout rootView;
    public final TextView shareCancelBtn;
    public final LinearLayout shareItemsContainer;

    private ViewSharePopupBinding(LinearLayout rootView, TextView shareCancelBtn, LinearLayout shareItemsContainer) {
        this.rootView = rootView;
        this.shareCancelBtn = shareCancelBtn;
        this.shareItemsContainer = shareItemsContainer;
    }

    /**
     * The cancel button is found first; a missing cancel button stops the lookup before the
     * container is searched.
     */
    public static ViewSharePopupBinding bind(View view) {
        int id = R.id.share_cancel_btn;
        TextView shareCancelBtn = (TextView) ViewBindings.findChildViewById(view, id);
        if (shareCancelBtn != null) {
            id = R.id.share_items_container;
            LinearLayout shareItemsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (shareItemsContainer != null) {
                return new ViewSharePopupBinding((LinearLayout) view, shareCancelBtn, shareItemsContainer);
            }
        }
        // Because id is set just before each lookup, the message names the first child that came
        // back null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Yields a popup root with no parent.
     */
    public static ViewSharePopupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * attachToParent true with a null parent throws on addView.
     */
    public static ViewSharePopupBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The root is always added as the last child of the parent when attachment is asked for.
        View root = layoutInflater.inflate(R.layout.view_share_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }
}
