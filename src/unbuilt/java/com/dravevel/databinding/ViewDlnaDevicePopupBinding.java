/*
 * Binds the DLNA device popup, a ConstraintLayout with a cancel text view, a container for device
 * rows and a loading indicator, to typed fields. Both inflate overloads build the layout and pass
 * its root to bind, which looks up the three children in a fixed order and throws on the first one
 * missing. The root is kept privately and reached through getRoot and getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewLookup;

import com.dravevel.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewDlnaDevicePopupBinding {
    public final TextView dlnaDeviceCancelBtn;
    public final LinearLayout dlnaDeviceItemsContainer;
    /**
     * Loading indicator from the AVLoadingIndicatorView library; bind casts its lookup result to
     * that type.
     */
    public final AVLoadingIndicatorView dlnaDeviceLoading;
    private final ConstraintLayout rootView;

    private ViewDlnaDevicePopupBinding(ConstraintLayout constraintLayout, TextView textView, LinearLayout linearLayout, AVLoadingIndicatorView aVLoadingIndicatorView) {
        this.rootView = constraintLayout;
        this.dlnaDeviceCancelBtn = textView;
        this.dlnaDeviceItemsContainer = linearLayout;
        this.dlnaDeviceLoading = aVLoadingIndicatorView;
    }

    /**
     * Order is cancel button, items container, loading indicator; each lookup runs only after the
     * one before it returns non-null.
     */
    public static ViewDlnaDevicePopupBinding bind(View view) {
        int i2 = R.id.dlna_device_cancel_btn;
        TextView textView = (TextView) ViewLookup.findChildViewById(i2, view);
        if (textView != null) {
            i2 = R.id.dlna_device_items_container;
            LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(i2, view);
            if (linearLayout != null) {
                i2 = R.id.dlna_device_loading;
                AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewLookup.findChildViewById(i2, view);
                if (aVLoadingIndicatorView != null) {
                    // The root view is cast, not looked up, so it must itself be a
                    // ConstraintLayout.
                    return new ViewDlnaDevicePopupBinding((ConstraintLayout) view, textView, linearLayout, aVLoadingIndicatorView);
                }
            }
        }
        // Reports the resource name of the ID held in i2, which is the first lookup that came back
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ViewDlnaDevicePopupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Inflating with attachment off and adding by hand means bind always gets the inflated root,
     * attached or not.
     */
    public static ViewDlnaDevicePopupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_dlna_device_popup, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
