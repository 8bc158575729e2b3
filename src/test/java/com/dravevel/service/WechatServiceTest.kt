/*
 * Tests WechatService in a JVM where WeChat is not installed. Calls come in through the page
 * bridge (callBridge) or the "WECHAT" adapter of ApiService. Replies are delivered by calling
 * onResp on a freshly built WXEntryActivity. Login codes are exchanged against a WechatOAuthStub
 * whose URL is set as WechatService.apiBaseUrl before launch. Callbacks append to logins and
 * shares; reply waits with settleUntil until one of the lists fills, and tests clear them between
 * replies so single() sees exactly one answer per reply.
 */
package com.dravevel.service

import android.graphics.Bitmap
import androidx.test.core.app.ActivityScenario
import com.dravevel.MainActivity
import com.dravevel.NO_SERVICE
import com.dravevel.RecordingWebViewShadow
import com.dravevel.callBridge
import com.dravevel.callbackScript
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.data.result.ThirdLoginResult
import com.dravevel.kit.HttpKit
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import com.dravevel.settle
import com.dravevel.settleUntil
import com.dravevel.stubs.WechatOAuthStub
import com.dravevel.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class WechatServiceTest {
    private lateinit var stub: WechatOAuthStub
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val logins = mutableListOf<Pair<ThirdLoginResult, Throwable?>>()
    private val shares = mutableListOf<Pair<Boolean, Throwable?>>()
    /**
     * Looked up on each use, so every test gets the adapter ApiService holds at that moment.
     */
    private val wechat get() = ApiService.getAdapter<WechatService>("WECHAT")

    @Before
    fun launch() {
        HttpKit.appVersionServiceUrl = NO_SERVICE
        stub = WechatOAuthStub()
        WechatService.apiBaseUrl = stub.url
        scenario = ActivityScenario.launch(MainActivity::class.java)
        settle()
    }

    @After
    fun close() {
        scenario.close()
        stub.close()
    }

    /** WeChat's reply, as the SDK hands it to the entry activity WeChat starts. */
    private fun reply(resp: BaseResp) {
        // A new entry activity is built for each reply, as WeChat starts one per answer; onResp is
        // called directly.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get().onResp(resp)
        // One wait serves both kinds of reply: it ends as soon as either list holds an answer.
        settleUntil { logins.isNotEmpty() || shares.isNotEmpty() }
    }

    /** Starts a login; without WeChat the SDK refuses it, and WechatService waits for a reply. */
    private fun startLogin() {
        // runCatching swallows whatever the SDK throws when it refuses. The clear drops any
        // failure answered at once, so the next check counts only the reply's answer.
        runCatching { wechat.doLogin { result, error -> logins += result to error } }
        logins.clear()
    }

    @Test
    fun withoutWechatLoginAndShareAnswerFailure() {
        val uncaught = mutableListOf<Throwable>()
        // Collects exceptions that reach no handler on any thread, so the final assertion can show
        // that none did.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        // callBridge returns the scripts the WebView ran; a login that cannot start answers the
        // page's callback w with an empty object.
        assertEquals(listOf(callbackScript("w", "{}")), callBridge("wechatLogin", "{}", "w"))
        assertEquals("微信登录失败，请先安装微信", ShadowToast.getTextOfLatestToast())
        val share = """{"title":"t","url":"https://h5.portal.example/a","channel":"WECHAT_FRIEND"}"""
        assertEquals(listOf(callbackScript("s", "false")), callBridge("share", share, "s"))
        // The failed share is answered and logged, and reaches no crash handler.
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    /**
     * Passes only if onResp for a cancel throws nothing after the page's callback was already
     * answered; there is nothing else to assert.
     */
    @Test
    fun cancelReplyAfterThePageWasAnsweredThrowsNothing() {
        assertEquals(listOf(callbackScript("w", "{}")), callBridge("wechatLogin", "{}", "w"))
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        settle()
    }

    @Test
    fun loginReplyIsExchangedForTheUsersInfo() {
        startLogin()
        reply(SendAuth.Resp().apply { errCode = 0; code = "login-code-0001"; lang = "zh_CN" })
        // single() fails on no answer or on more than one.
        val (result, error) = logins.single()
        assertNull(error)
        assertEquals("oStandIn0001", result.openId)
        assertEquals("游客小李", result.nickName)
    }

    @Test
    fun loginFailuresReachTheCallback() {
        startLogin()
        reply(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // A cancel is reported with its error code both in the result and in the error's message.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, logins.single().first.errCode)
        assertTrue(logins.single().second!!.message!!.contains("${BaseResp.ErrCode.ERR_USER_CANCEL}"))

        logins.clear()
        // The OAuth server rejects an unknown code with the message "invalid code", which reaches
        // the callback unchanged.
        reply(SendAuth.Resp().apply { errCode = 0; code = "no-such-code" })
        assertEquals("invalid code", logins.single().second!!.message)

        // A code is good for one login only.
        logins.clear()
        reply(SendAuth.Resp().apply { errCode = 0; code = "login-code-0002" })
        assertNull(logins.single().second)
        logins.clear()
        // The same code, already exchanged once at 392, is rejected the second time.
        reply(SendAuth.Resp().apply { errCode = 0; code = "login-code-0002" })
        assertEquals("invalid code", logins.single().second!!.message)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareReplyReachesTheShareCallback() {
        // The page's image, already of thumbnail size, is downloaded and kept as the thumbnail.
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(WechatService.WECHAT_THUMB_SIZE, WechatService.WECHAT_THUMB_SIZE, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system choose a free port, which the DTO reads back from
        // images.address.port.
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The content length is sent exactly, so the client reads the whole PNG.
            createContext("/thumb.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { body -> body.write(png) } }
            start()
        }
        val dto = AppShareDTO().apply {
            title = "t"; url = "https://h5.portal.example/a"; channel = "WECHAT_FRIEND"
            image = "http://127.0.0.1:${images.address.port}/thumb.png"
        }
        wechat.doShare(dto) { ok, error -> shares += ok to error }
        settleUntil { shares.isNotEmpty() }
        images.stop(0)
        // Without WeChat the share fails at once, with the same message as a failed login.
        assertFalse(shares.single().first)
        assertEquals("微信登录失败，请先安装微信", shares.single().second!!.message)
        shares.clear()

        // A later share reply still reaches the share callback: ERR_OK gives true with no error.
        reply(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        assertEquals(true to null, shares.single())
        shares.clear()
        // ERR_SENT_FAILED gives false and an error whose message contains the code.
        reply(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_SENT_FAILED })
        assertFalse(shares.single().first)
        assertTrue(shares.single().second!!.message!!.contains("${BaseResp.ErrCode.ERR_SENT_FAILED}"))
    }
}
