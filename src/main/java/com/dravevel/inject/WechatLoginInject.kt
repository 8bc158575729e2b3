package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.data.result.ThirdLoginResult
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlin.coroutines.resumeWithException

/**
 * 微信登录接口
 */
class WechatLoginInject : JsInjectHandler {

    val scope = CoroutineScope(Dispatchers.IO)

    override fun handle(params: String, callback: (String) -> Unit) {
        scope.launch {
            // Any failure, including a login error, is logged and turned into null, so the
            // callback is always called exactly once.
            val res: ThirdLoginResult? = runCatching { suspendLogin() }.getOrElse {
                Logger.e("WebViewInject", "微信登录失败：${it.message}", it)
                null
            }
            // A failed login reaches the page as an empty JSON object "{}" rather than as an
            // error.
            callback(res?.let { Json.encodeToString(ThirdLoginResult.serializer(), res) } ?: "{}")
        }
    }

    /**
     * The name under which this handler is registered with the web page bridge.
     */
    override fun methodName() = "wechatLogin"

    /**
     * The callback answers with the login's error, if any; a failure raised while starting the login
     * that the callback has not answered is wrapped in a RuntimeException that keeps only the message.
     * The continuation is answered once: WeChat's reply may come after the page was answered.
     */
    private suspend fun suspendLogin(): ThirdLoginResult = suspendCancellableCoroutine { cont ->
        runCatching {
            val wechatAdapter = ApiService.getAdapter("WECHAT") as WechatService
            wechatAdapter.doLogin { loginInfo, error ->
                if (!cont.isActive) return@doLogin
                if (null != error) cont.resumeWithException(error)
                // The cancellation handler does nothing, so cancelling after a result has arrived
                // needs no cleanup.
                else cont.resume(loginInfo) { _, _, _ -> }
            }
        }.getOrElse {
            if (cont.isActive) cont.resumeWithException(RuntimeException(it.message))
        }
    }

}
