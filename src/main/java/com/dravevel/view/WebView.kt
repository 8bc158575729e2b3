/*
 * Embeds an AppWebView in Compose through AndroidView. createWebView builds it, stores it in
 * AppWebView.webView for other readers, and loads the URL.
 */
package com.dravevel.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.dravevel.compatibility.Logger
import com.dravevel.view.webview.AppWebView

// 创建 Compose 适配的 Web 组件
@Composable
fun ComposeWebView(params: WebViewParams,modifier: Modifier = Modifier) {
    // remember keeps the first URL, so a later params with another url does not reload the page.
    val url = remember { params.url }
     AndroidView(
        factory = remember { { context: Context -> createWebView(context, url) } },
        modifier = modifier
    )
}



fun createWebView(context: Context, url: String): AppWebView {
    return AppWebView(context).apply {
        Logger.i("WebView", "init webview")
        AppWebView.webView = this
        init(url)
    }
}
