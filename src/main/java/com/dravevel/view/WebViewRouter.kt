package com.dravevel.view

import com.dravevel.MainActivity

object WebViewRouter {

    fun back() {
        // Delegates to the activity's back handling.
        MainActivity.Companion.context.onBackPressed()
    }

    /**
     * Returns an empty string when the page has no title yet.
     */
    fun getPageTitle() = com.dravevel.view.webview.AppWebView.webView.title ?: ""

    fun getUrl(): String {
        val url = com.dravevel.view.webview.AppWebView.webView.url ?: ""
        return url
    }
}
