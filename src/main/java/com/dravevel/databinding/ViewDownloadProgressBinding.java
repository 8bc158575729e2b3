package com.dravevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dravevel.R;

/**
 * View binding for the download progress view; message text and progress bar are both required.
 */
public final class ViewDownloadProgressBinding {
    public final TextView downloadMsg;
    public final ProgressBar downloadProgress;
    private final ConstraintLayout rootView;

    private ViewDownloadProgressBinding(ConstraintLayout constraintLayout, TextView textView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.downloadMsg = textView;
        this.downloadProgress = progressBar;
    }

    public static ViewDownloadProgressBinding bind(View view) {
        int i2 = R.id.download_msg;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
        if (textView != null) {
            i2 = R.id.download_progress;
            // The progress bar must be a ProgressBar subclass in the layout or this cast fails.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i2);
            if (progressBar != null) {
                // The root must be a ConstraintLayout.
                return new ViewDownloadProgressBinding((ConstraintLayout) view, textView, progressBar);
            }
        }
        // i2 names the first missing view because each ID is assigned just before its lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    public static ViewDownloadProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    /**
     * z true requires a non-null viewGroup for addView.
     */
    public static ViewDownloadProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.view_download_progress, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
