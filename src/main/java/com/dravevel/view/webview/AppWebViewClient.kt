/*
 * Controls how the WebView navigates and handles failures. Web links stay inside the view,
 * bridge-scheme URLs are swallowed, and any other scheme is handed to an external app. A load
 * error on the exact base page opens NetworkErrorActivity, and any SSL error cancels the load.
 */
package com.dravevel.view.webview

import com.dravevel.kit.ContextKit.showToast

import android.content.Intent
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.activity.NetworkErrorActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.kit.ContextKit

class AppWebViewClient private constructor() : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Set after each finished page, so these settings hold from the first page on.
        view.settings.loadsImagesAutomatically = true
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Exact string match: only the base page itself opens the error screen, and failed
        // subresources or other pages are ignored.
        if (request.url.toString() == BuildingConfig.PAGE_BASE_URL) {
            Log.e("NetworkErrorActivity", error.description.toString())
            view.context.startActivity(Intent(view.context, NetworkErrorActivity::class.java))
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Cancels the load on every certificate error, whatever the error is.
        handler.cancel()
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val url = uri?.toString() ?: ""
        return when {
            // 网页链接直接在当前 WebView 中加载
            url.contains("http:") || url.contains("https:") -> {
                view.loadUrl(url)
                // The link is loaded above, so true keeps the WebView from loading it a second time.
                return true
            }
            // 拦截 wvjbscheme 协议
            url.contains("wvjbscheme:") -> true
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // A toast tells the user when no app can open the link; either way the WebView
                // does not load it.
                if (intent.resolveActivity(MainActivity.context.packageManager) != null) {
                    MainActivity.context.startActivity(intent)
                } else {
                    MainActivity.context.showToast(R.string.tips_app_start_failed)
                }
                true
            }
        }
    }

    companion object {

        val client: AppWebViewClient = AppWebViewClient()

    }

}
