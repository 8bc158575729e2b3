/*
 * Answers getTopPadding synchronously on the calling thread, ignoring params and replying with the
 * shared topPadding value as a string.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel

/**
 * 返回页面Top的padding高度
 */
class TopPaddingInject : JsInjectHandler {
    override fun methodName(): String {
        return "getTopPadding"
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        callback(WebViewViewModel.data.topPadding.value.toString())
    }
}
