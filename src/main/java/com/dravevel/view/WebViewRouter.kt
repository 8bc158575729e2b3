/*
 * Exposes back navigation, page title and URL of AppWebView.webView. Back is sent to MainActivity
 * as a synthetic KEYCODE_BACK press, and a null title or url becomes an empty string.
 */
package com.dravevel.view

import android.view.KeyEvent
import com.dravevel.MainActivity
import com.dravevel.view.webview.AppWebView

object WebViewRouter {

    fun goBack() {
        MainActivity.context.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }

    val pageTitle get() = AppWebView.webView.title ?: ""

    val url: String get() = AppWebView.webView.url ?: ""
}
