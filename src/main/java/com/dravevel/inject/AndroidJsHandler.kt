/*
 * Receives bridge calls from JS and looks up the named handler in injectFunc. When the call
 * carries a non-blank callback id, it sends the handler's result back by calling
 * window.nativeCallbacks[id] with the result as an escaped single-quoted string.
 */
package com.dravevel.inject

import android.webkit.JavascriptInterface

import com.dravevel.compatibility.Logger
import com.dravevel.kit.showToast
import com.dravevel.view.webview.AppWebView

/**
 * Android JS Bridge 调用处理类
 */
class AndroidJsHandler {

    /**
     * 原生方法调用
     * @param methodName 方法名
     * @param params 参数（JSON 字符串）
     * @param callbackId JS 端回调对应的唯一标识
     */
    @JavascriptInterface
    fun callNative(methodName: String, params: String?, callbackId: String?) {
        val safeParams = params ?: ""
        val safeCallbackId = callbackId ?: ""
        try {
            // A name missing from injectFunc gives null, so nothing runs and no reply is sent.
            val handler = injectFunc[methodName]
            // 确保调用 handle 方法
            handler?.handle(safeParams, { result ->
                if (safeCallbackId.isNotBlank()) {
                    // JavascriptInterface methods run off the main thread, and handlers may call
                    // back from IO coroutines, so the script is posted to the WebView.
                    AppWebView.webView.post {
                        AppWebView.webView.evaluateJavascript(
                            "window.nativeCallbacks['${escapeJS(safeCallbackId)}']('${escapeJS(result)}')",null
                        )
                    }
                }
            })
        } catch (e: Throwable) {
            // Only errors thrown synchronously by handle reach here; failures inside a handler's
            // launched coroutine do not.
            Logger.e("Browser.Inject","${methodName}调用失败: ${e.message}")
            showToast("${methodName}调用失败: ${e.message}")
        }
    }

    // 转义为单引号 JS 字符串字面量内容
    private fun escapeJS(s: String): String = s
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
}
