/*
 * Handles the share call by parsing params into AppShareDTO. For the COPY_LINK channel it copies
 * the current WebViewRouter URL. Any other channel passes the DTO to the WECHAT adapter's doShare,
 * and the resulting share state is relayed through the callback.
 */
package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.kit.copyToClipboard
import com.dravevel.kit.showToast
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import com.dravevel.view.WebViewRouter
import kotlinx.serialization.json.Json

class ShareInject : JsInjectHandler {
    override fun methodName(): String {
        return "share"
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        try {
            val data = Json.decodeFromString(AppShareDTO.serializer(), params)
            // Any channel other than exactly COPY_LINK goes to the WECHAT adapter, including an
            // unknown or misspelled one.
            if (data.channel ==  "COPY_LINK") {
                // This branch shows a toast but never calls the callback, so the page receives no
                // reply.
                copyToClipboard(WebViewRouter.url)
                showToast("复制成功")
            } else {
                val wechatService = ApiService.getAdapter("WECHAT") as WechatService
                wechatService.doShare(data) { state, error ->
                    if (error != null) {
                        // This only logs the error, which does not change the reply sent below.
                        Logger.e("WebViewInject", "微信分享失败：${error.message}", error)
                    }
                    // The callback fires with the share state even after an error; a parse failure
                    // or a failed adapter cast falls to the catch below, which answers false.
                    callback(state.toString())
                }
            }
        } catch (error: Throwable) {
            Logger.e("WebViewInject", "微信分享失败：${error.message}", error)
            callback("false")
        }
    }
}
