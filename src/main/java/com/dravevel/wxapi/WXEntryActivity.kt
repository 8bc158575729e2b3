/*
 * Relays WeChat's answers back into the app. onCreate builds a WeChat API with the app's WeChat id
 * and lets it dispatch the launching intent to onReq or onResp, then finishes. onResp packs the
 * error code and the fields for each response type into one intent. WechatService's receiver reads
 * that intent by the extra keys it shares with this class.
 */
package com.dravevel.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.service.api.WechatService
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers the app by starting this activity; the SDK hands the response to onResp, which
 * passes it on to WechatService as its local broadcast (type 1 login, type 2 share).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the handler is what routes the parsed response to onResp.
        WXAPIFactory.createWXAPI(this, BuildingConfig.WECHAT_APP_ID, true).handleIntent(intent, this)
        // The activity shows nothing of its own, so it closes as soon as the intent has been
        // handled.
        finish()
    }

    /**
     * Requests that start in WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // The error code is put on every reply before the type is known, so login and share
        // results both carry it.
        val reply = Intent(WechatService.WECHAT_RECEIVER_ACTION).putExtra(WechatService.WECHAT_AUTH_ERROR_CODE, resp.errCode)
        // Any other response type goes out with only the error code and no type extra.
        when (resp) {
            is SendAuth.Resp -> reply.putExtra(WechatService.WECHAT_RECEIVER_ACTION_TYPE, 1)
                .putExtra(WechatService.WECHAT_AUTH_RECEIVER_CODE, resp.code)
                .putExtra(WechatService.WECHAT_AUTH_RECEIVER_LANG, resp.lang)
            is SendMessageToWX.Resp -> reply.putExtra(WechatService.WECHAT_RECEIVER_ACTION_TYPE, 2)
                .putExtra(WechatService.WECHAT_SHARE_RECEIVER_STATUS, resp.errCode == BaseResp.ErrCode.ERR_OK)
        }
        // A local broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(reply)
    }
}
