package com.dravevel.view

import android.view.KeyEvent
import com.dravevel.MainActivity

object WebViewRouter {

    fun goBack() {
        // Delegates to the activity's back handling.
        MainActivity.Companion.context.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Returns an empty string when the page has no title yet.
     */
    val pageTitle get() = com.dravevel.view.webview.AppWebView.webView.title ?: ""

    val url: String get() {
        val url = com.dravevel.view.webview.AppWebView.webView.url ?: ""
        return url
    }
}
