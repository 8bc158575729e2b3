package com.dravevel.view

/** What ComposeWebView loads. */
data class WebViewParams(val url: String)
