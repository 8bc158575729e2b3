package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry here serves: the platform's
 * indeterminate spinner, shown and hidden by smoothToShow/smoothToHide, without the library's fade.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    /**
     * The library's indicator attributes are ignored.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void smoothToShow() {
        setVisibility(View.VISIBLE);
    }

    public void smoothToHide() {
        setVisibility(View.GONE);
    }
}
