package com.dravevel.view.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.inject.AndroidJsHandler

class AppWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runs before any constructor body; clients are process-wide singletons shared by every
     * instance.
     */
    init {
        apply {
            // Software layer disables hardware acceleration for this view, which can slow heavy
            // pages and video.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null) // 使用软件绘制层

            // 初始化空页面
            loadUrl("about:blank")

            // 禁用不必要的功能
            settings.apply {
                // 基础配置
                setSupportZoom(false) // 禁用缩放
                allowFileAccess = false // 禁止访问本地文件
                javaScriptEnabled = true // 启用JS
                domStorageEnabled = true // 启用DOM存储
                displayZoomControls = false // 隐藏缩放控件
                // Images stay unloaded until this setting is changed at runtime.
                loadsImagesAutomatically = false // 禁止自动加载图片（可按需调整）

                // 缓存配置
                cacheMode = WebSettings.LOAD_DEFAULT // 使用默认缓存策略
            }
            webViewClient = AppWebViewClient.client
            webChromeClient = AppWebChromeClient.client
            // Page scripts reach the injected object as the global $cultural.
            addJavascriptInterface(AndroidJsHandler(), BuildingConfig.APP_INJECT_NAME)
        }
    }

    /** Loads the page the screen shows. */
    fun init(url: String) {
        loadUrl(url)
    }

    companion object {
        /** The WebView the bridge answers in and the router acts on. */
        lateinit var webView: AppWebView
    }

}
