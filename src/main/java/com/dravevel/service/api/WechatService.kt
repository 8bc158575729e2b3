/*
 * Signs users in and shares web pages through WeChat's SDK, and also serves as the receiver for
 * their results. doLogin and doShare each call init first. init builds the IWXAPI once, registers
 * the app id, and registers this object for WECHAT_RECEIVER_ACTION local broadcasts. Each method
 * then stores its callback and sends a request to the WeChat app. onReceive takes the result
 * broadcasts, sending type 1 down the login path and type 2 down the share path. A good login
 * result is traded for an access token and then user info over HTTP, all inside scope, before the
 * stored login callback runs.
 */
package com.dravevel.service.api

import com.dravevel.kit.ContextKit.showToast
import com.dravevel.kit.StringKit.ifNullOrBlank

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.core.graphics.drawable.toBitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.data.result.ThirdLoginResult
import com.dravevel.data.vo.Request
import com.dravevel.kit.ContextKit
import com.dravevel.kit.HttpKit
import com.dravevel.kit.StringKit
import com.dravevel.service.HttpService
import com.dravevel.service.api.model.LoginApi
import com.dravevel.service.api.model.ShareApi
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class WechatService : BroadcastReceiver(), LoginApi, ShareApi {
    /**
     * Coroutines run on the main dispatcher, and an uncaught failure in any of them is logged
     * here. The log uses the exception's message, or "null" when that message is null or blank.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        Logger.e("WechatService", e.message.ifNullOrBlank { "null" }, e)
    })
    /**
     * A new HttpService is built on every access, so a change to apiBaseUrl takes effect on the
     * next request.
     */
    private val http get() = HttpService(apiBaseUrl)
    /**
     * Only the latest login callback is kept. A second doLogin before the first result arrives
     * replaces it, so that result goes to the newer caller.
     */
    private var doLoginCallback: ((ThirdLoginResult, Throwable?) -> Unit)? = null
    /**
     * Only the latest share callback is kept, and onShareReceive reports to whichever doShare
     * stored it last.
     */
    private var doShareCallback: ((Boolean, Throwable?) -> Unit)? = null
    /**
     * Set only by init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI

    /**
     * Picks this service only for the exact, case-sensitive condition "WECHAT".
     */
    override fun test(condition: String) = condition == "WECHAT"

    override fun doLogin(callback: (ThirdLoginResult, Throwable?) -> Unit) {
        runCatching  {
            val context = MainActivity.context
            init(context)
            doLoginCallback = callback
            // This check comes after the callback is stored. When the app is missing, a toast is
            // posted on the UI thread and the thrown exception goes to the failure branch below.
            if (!api.isWXAppInstalled) {
                val hint = context.getString(R.string.tips_wechat_login_failed)
                context.runOnUiThread { showLoginToast(hint, context) }
                throw RuntimeException(hint)
            }
            // The request only starts authorization, and its outcome reaches onLoginReceive later
            // as a broadcast. Each request gets a fresh state value from
            // StringKit.getSecurityTimestamp.
            api.sendReq(SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = StringKit.getSecurityTimestamp()
            })
        }.getOrElse {
            val result = ThirdLoginResult()
            result.errCode = -1
            result.errMsg = it.message
            callback(result, it)
            throw it
        }
    }

    override fun doShare(dto: AppShareDTO, callback: (Boolean, Throwable?) -> Unit) {
        // The function returns at once and all steps run later in scope on the main dispatcher.
        // Failures reach the callback through the catch below.
        scope.launch {
            try {
                val context = MainActivity.context
                init(context)
                doShareCallback = callback
                val webpageObject = WXWebpageObject().apply { webpageUrl = dto.url }
                val message = WXMediaMessage(webpageObject).apply {
                    title = dto.title
                    description = dto.description
                }
                val imageUrl = dto.image
                // An image value that is missing, blank or not starting with "http" falls back to
                // the app icon. For example, an https value gets downloaded, while a relative file
                // path uses the icon.
                val thumb = if (imageUrl.isNullOrBlank() || !imageUrl.startsWith("http")) {
                    val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
                    val defaultIcon = context.packageManager.getApplicationIcon(applicationInfo)
                    defaultIcon.toBitmap()
                } else {
                    // The image is downloaded into the share folder under the caches directory. If
                    // decodeFile cannot decode the file it returns null, and !! then throws into
                    // the catch.
                    val localPath = HttpKit.download(Paths.cachesDirectory + "/share", imageUrl)
                    val image = BitmapFactory.decodeFile(localPath.absolutePath)!!
                    // The image is scaled to 120 x 120, which keeps thumbData small. The full
                    // image is recycled and the cached file deleted once the scaled copy exists;
                    // an image already 120 x 120 comes back as the same bitmap and is kept.
                    val scaled = Bitmap.createScaledBitmap(image, WECHAT_THUMB_SIZE, WECHAT_THUMB_SIZE, true)
                    if (scaled !== image) image.recycle()
                    localPath.delete()
                    scaled
                }
                // The thumbnail is encoded as PNG, and the thumb bitmap is recycled inside
                // bmpToByteArray, so it must not be used after this line.
                message.thumbData = bmpToByteArray(thumb, true)
                val req = SendMessageToWX.Req()
                // Each share request gets its own transaction value.
                req.transaction = StringKit.getSecurityTimestamp()
                req.message = message
                // WECHAT_FRIEND sends to a chat, WECHAT_ZONE to the timeline and WECHAT_COLLECTION
                // to favorites. Each of these needs the app installed. Any other channel throws
                // with the low-version text followed by the channel name.
                req.scene = when (dto.channel) {
                    "WECHAT_FRIEND" -> {
                        if (api.isWXAppInstalled) SendMessageToWX.Req.WXSceneSession
                        else throw RuntimeException(context.getString(R.string.tips_wechat_login_failed))
                    }
                    "WECHAT_ZONE" -> {
                        if (api.isWXAppInstalled) {
                            // minimum WeChat version that supports timeline sharing
                            if (api.wxAppSupportAPI >= 553779201) {
                                SendMessageToWX.Req.WXSceneTimeline
                            } else {
                                throw RuntimeException(
                                    context.getString(R.string.tips_wechat_share_version_low)
                                )
                            }
                        } else {
                            throw RuntimeException(context.getString(R.string.tips_wechat_login_failed))
                        }
                    }
                    "WECHAT_COLLECTION" -> {
                        if (api.isWXAppInstalled) SendMessageToWX.Req.WXSceneFavorite
                        else throw RuntimeException(context.getString(R.string.tips_wechat_login_failed))
                    }
                    else ->
                        throw RuntimeException(
                            context.getString(R.string.tips_wechat_share_version_low) + dto.channel
                        )
                }
                req.userOpenId = dto.openid
                // As with login, this only hands the request to the app, and the share outcome
                // arrives later in onShareReceive.
                api.sendReq(req)
            } catch (e: Throwable) {
                callback(false, e)
                // After the callback is told of the failure, the rethrow goes to the scope's
                // exception handler, which logs it; the supervisor job keeps the scope for later
                // calls.
                throw e
            }
        }
    }

    /**
     * An intent without the type extra reads as 0, and it is ignored like any type other than 1 or
     * 2.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // 1: login result, 2: share result
        val type = intent.getIntExtra(WECHAT_RECEIVER_ACTION_TYPE, 0)
        if (type == 1) {
            onLoginReceive(intent)
        } else if (type == 2) {
            onShareReceive(intent)
        }
    }

    private fun onLoginReceive(intent: Intent) {
        //错误码
        val errorCode = intent.getIntExtra(WECHAT_AUTH_ERROR_CODE, -2)
        val code = intent.getStringExtra(WECHAT_AUTH_RECEIVER_CODE)
        val lang = intent.getStringExtra(WECHAT_AUTH_RECEIVER_LANG)
        // Only error code 0 with a non-blank code goes on. A missing error extra reads as -2, so
        // the callback gets ThirdLoginResult.failed(-2) and an exception naming -2.
        if (errorCode == 0 && !code.isNullOrBlank()) {
            // The token is fetched before user info because the user-info request needs its
            // accessToken and openId. getAccessToken throws when either is blank, so the !! here
            // never meets null.
            scope.launch {
                try {
                    val accessToken = getAccessToken(code)
                    val userInfo = getUserInfo(accessToken.accessToken!!, accessToken.openId!!, lang)
                    doLoginCallback?.invoke(userInfo, null)
                } catch (e : Throwable) {
                    Logger.e("WechatService", e.message.ifNullOrBlank { "null" }, e)
                    // The failure result carries errorCode, which is always 0 here because only
                    // that code reaches this branch.
                    doLoginCallback?.invoke(ThirdLoginResult.failed(errorCode), e)
                }
            }
        } else {
            val errorMessage = "wechat login failed: errorCode expects to get 0, but actually got $errorCode"
            Logger.e("WechatService", errorMessage)
            // If no login callback is stored, the ?. call does nothing and the result is only
            // logged.
            doLoginCallback?.invoke(ThirdLoginResult.failed(errorCode), RuntimeException(errorMessage))
        }
    }

    private fun onShareReceive(intent: Intent) {
        //错误码
        val errorCode = intent.getIntExtra(WECHAT_AUTH_ERROR_CODE, -2)
        // A missing status extra counts as failure.
        val isSuccessful = intent.getBooleanExtra(WECHAT_SHARE_RECEIVER_STATUS, false)
        // On success the callback gets null as its error; otherwise it gets a RuntimeException
        // carrying errorCode. With no share callback stored, nothing is called.
        doShareCallback?.let {
            val errorMessage = "wechat share failed: errorCode expects to get 0, but actually got $errorCode"
            Logger.e("WechatService", errorMessage)
            it(isSuccessful, if (!isSuccessful) RuntimeException(errorMessage) else null)
        }
    }

    /**
     * Later calls return at the first check, so the SDK object is created and the receiver
     * registered only once. The app id and secret must both be non-blank because the secret goes
     * into the token request. If either is blank, init logs and throws before api is set, and the
     * next call checks again.
     */
    private fun init(context: android.app.Activity) {
        if (::api.isInitialized) return
        var appId = BuildingConfig.WECHAT_APP_ID
        if (appId.isBlank() || BuildingConfig.WECHAT_APP_SECRET.isBlank()) {
            Logger.e("WechatService", "wechat appId or appSecret can not be null")
            throw RuntimeException("wechat appId or appSecret can not be null")
        }
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        // The registration is app-local, so only in-process local broadcasts with
        // WECHAT_RECEIVER_ACTION reach onReceive.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(this, IntentFilter(WECHAT_RECEIVER_ACTION))
    }

    /**
     * PNG is lossless, so Android ignores the quality argument of 100. The bytes are copied out
     * before close, and a failure to close is only logged.
     */
    private fun bmpToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            Log.e("FileKit", "bmpToByteArray output close failed: " + e.message, e)
        }
        return result
    }

    /**
     * Trades the one-time authorization code for a token. It throws on a non-200 response, on a
     * body with an error message, or on a blank token or openId. When errMsg is blank, the
     * exception message falls back to "unknown error".
     */
    private suspend fun getAccessToken(code: String) : ThirdLoginResult {
        val response = http.get { buildAccessTokenRequest(code, this) }
        if (response.code != 200) {
            val errorMessage = "微信登录请求失败: ${response.msg}"
            Logger.e("Wechat login", errorMessage)
            throw RuntimeException("微信登录失败，请稍候再试")
        }
        // response.data is decoded into ThirdLoginResult, the same type that getUserInfo later
        // returns.
        val result = Json.decodeFromString(ThirdLoginResult.serializer(), response.data)
        if (!result.errMsg.isNullOrBlank() || result.accessToken.isNullOrBlank() || result.openId.isNullOrBlank() ) {
            Logger.e("Wechat login", "微信登录失败，code: ${result.errCode}， errorMsg: ${result.errMsg}")
            throw RuntimeException(result.errMsg.ifNullOrBlank(::getAccessTokenDefaultError))
        }
        return result
    }

    /**
     * Unlike getAccessToken, only a non-blank errMsg counts as failure here, and missing profile
     * fields pass through.
     */
    private suspend fun getUserInfo(accessToken: String, openId: String, lang: String?) : ThirdLoginResult {
        val response = http.get { buildUserInfoRequest(accessToken, openId, lang, this) }
        if (response.code != 200) {
            val errorMessage = "微信登录-获取用户信息失败: ${response.msg}"
            Logger.e("Wechat login", errorMessage)
            throw RuntimeException("微信登录失败，请稍候再试")
        }
        val result = Json.decodeFromString(ThirdLoginResult.serializer(), response.data)
        if (!result.errMsg.isNullOrBlank()) {
            Logger.e("Wechat login", "微信登录-获取用户信息失败，code: ${result.errCode}， errorMsg: ${result.errMsg}")
            throw RuntimeException(result.errMsg.ifNullOrBlank(::getUserInfoDefaultError))
        }
        return result
    }

    companion object {
        /** Address of WeChat's OAuth API. */
        var apiBaseUrl = "https://api.weixin.qq.com"
        /**
         * Side length in pixels of the square share thumbnail.
         */
        const val WECHAT_THUMB_SIZE: Int = 120
        /**
         * These extra keys and the action name must match the ones used by the code that sends the
         * result broadcasts.
         */
        const val WECHAT_AUTH_RECEIVER_CODE: String = "wechat_auth_receiver_code"
        const val WECHAT_AUTH_RECEIVER_LANG: String = "wechat_auth_receiver_lang"
        const val WECHAT_AUTH_ERROR_CODE: String = "wechat_auth_error_code"
        const val WECHAT_SHARE_RECEIVER_STATUS: String = "wechat_share_receiver_status"
        const val WECHAT_RECEIVER_ACTION: String = "wechat_receiver_action"
        const val WECHAT_RECEIVER_ACTION_TYPE: String = "wechat_receiver_action_type"

        /**
         * In debug builds the message also goes to the log before the toast.
         */
        private fun showLoginToast(msg: String, activity: MainActivity) {
            if (BuildingConfig.debug) {
                Log.i("Toast", msg)
            }
            activity.showToast(msg)
        }

        private fun getAccessTokenDefaultError() : String = "unknown error"

        private fun getUserInfoDefaultError() : String = "unknown error"

        /**
         * Fills the given request in place for the token exchange. The app secret is sent as a
         * query parameter, together with grant_type authorization_code.
         */
        private fun buildAccessTokenRequest(code: String, request: Request) {
            request.api = "/sns/oauth2/access_token"
            request.query =
                mutableMapOf(
                    "appid" to BuildingConfig.WECHAT_APP_ID,
                    "secret" to BuildingConfig.WECHAT_APP_SECRET,
                    "code" to code,
                    "grant_type" to "authorization_code"
                )
        }

        /**
         * Fills the request in place; lang may be null and goes into the query map as is.
         */
        private fun buildUserInfoRequest(accessToken: String, openId: String, lang: String?, request: Request) {
            request.api = "/sns/userinfo"
            request.query =
                mutableMapOf(
                    "access_token" to accessToken,
                    "openid" to openId,
                    "lang" to lang
                )
        }
    }
}
