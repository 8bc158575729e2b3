/*
 * Binds the download progress layout, a ConstraintLayout root with a message text view and a
 * progress bar, to typed fields. The inflate overloads build the layout and route it through bind,
 * which looks up both children in order and throws if either is missing. The root is kept
 * privately and exposed through getRoot and getRootLayout.
 */
package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

public final class ViewDownloadProgressBinding {
    public final TextView downloadMsg;
    public final ProgressBar downloadProgress;
    private final ConstraintLayout rootView;

    private ViewDownloadProgressBinding(ConstraintLayout rootView, TextView downloadMsg, ProgressBar downloadProgress) {
        this.rootView = rootView;
        this.downloadMsg = downloadMsg;
        this.downloadProgress = downloadProgress;
    }

    /**
     * Looks up the message first, then the progress bar; the progress bar is not searched for when
     * the message is missing.
     */
    public static ViewDownloadProgressBinding bind(View view) {
        int id = R.id.download_msg;
        TextView downloadMsg = (TextView) ViewBindings.findChildViewById(view, id);
        if (downloadMsg != null) {
            id = R.id.download_progress;
            ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (downloadProgress != null) {
                // The root is cast directly, so a root of another type throws ClassCastException.
                return new ViewDownloadProgressBinding((ConstraintLayout) view, downloadMsg, downloadProgress);
            }
        }
        // id names the first missing view because each ID is assigned just before its lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    public static ViewDownloadProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * attachToParent true requires a non-null parent for addView.
     */
    public static ViewDownloadProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off and adding afterwards lets bind run on the new root in
        // both cases.
        View root = layoutInflater.inflate(R.layout.view_download_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
