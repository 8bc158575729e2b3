/*
 * Forwards every click on the view it is set on to NetworkErrorActivity's companion onEmptyClick
 * handler, passing the clicked view along.
 */
package com.dravevel.activity;

import android.view.View;

public final class NetworkErrorRetryListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        NetworkErrorActivity.Companion.onEmptyClick(view);
    }
}
