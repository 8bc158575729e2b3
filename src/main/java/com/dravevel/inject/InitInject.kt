/*
 * Answers the init bridge call by defining a Promise-returning JS wrapper on
 * window.<APP_INJECT_NAME> for each name in injectFunc. Each wrapper stores a resolver under a
 * random id in window.nativeCallbacks. It then calls callNative with the name, the
 * JSON-stringified params and that id, and AndroidJsHandler later invokes the resolver with the
 * result. A null or undefined result resolves as an empty string, and each resolver deletes itself
 * after one use.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.view.webview.AppWebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitInject : JsInjectHandler {

    override fun methodName(): String = "init"

    override fun handle(params: String,callback: (String) -> Unit) {
        injectFunc.entries.forEach { (methodName, _) ->
            val js = """
                window.${BuildingConfig.APP_INJECT_NAME}['$methodName'] = function(params) {
                    return new Promise((resolve) => {
                        const callbackId = Math.random().toString(36).substring(7);
                        if (!window.nativeCallbacks) {
                            window.nativeCallbacks = {};
                        }
                        window.nativeCallbacks[callbackId] = (res) => {
                            delete window.nativeCallbacks[callbackId];
                            if (res === undefined || res === null) {
                                res = '';
                            }
                            resolve(res);
                        }
                        window.${BuildingConfig.APP_INJECT_NAME}.callNative('$methodName', JSON.stringify(params), callbackId);
                    });
                }
            """.trimIndent()
            // evaluateJavascript must run on the main thread, so each script is launched on a Main
            // coroutine rather than run here.
            CoroutineScope(Dispatchers.Main).launch {
                AppWebView.webView.evaluateJavascript(js,null)
            }
        }
        // "true" is sent without waiting for those launched scripts to run.
        callback("true")
    }
}
