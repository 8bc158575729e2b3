/*
 * Binds one DLNA device row, a ConstraintLayout with an icon text view and a name text view, to
 * typed fields. The inflate overloads build the row and pass it to bind, which looks up both text
 * views in order and throws if either is missing. The root is returned by getRoot and
 * getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewLookup;

import com.dravevel.R;

public final class ViewDlnaDeviceItemBinding {
    /**
     * The icon is a TextView, not an image view; the lookup result is cast to TextView.
     */
    public final TextView deviceIcon;
    public final TextView deviceName;
    private final ConstraintLayout rootView;

    private ViewDlnaDeviceItemBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.deviceIcon = textView;
        this.deviceName = textView2;
    }

    /**
     * Looks up the icon, then the name; the name is never searched for when the icon is missing.
     */
    public static ViewDlnaDeviceItemBinding bind(View view) {
        int i2 = R.id.device_icon;
        TextView textView = (TextView) ViewLookup.findChildViewById(i2, view);
        if (textView != null) {
            i2 = R.id.device_name;
            TextView textView2 = (TextView) ViewLookup.findChildViewById(i2, view);
            if (textView2 != null) {
                return new ViewDlnaDeviceItemBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        // The thrown message names the first missing child because i2 is reassigned before each
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ViewDlnaDeviceItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Passing attachment true with a null parent throws on addView.
     */
    public static ViewDlnaDeviceItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_dlna_device_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
