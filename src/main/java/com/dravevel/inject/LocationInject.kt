package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.service.api.AMapService
import com.dravevel.service.api.ApiService

class LocationInject : JsInjectHandler {

    override fun methodName(): String = "location"

    override fun handle(params: String, callback: (String) -> Unit) {
        val fail = { e: Throwable ->
            // The message is inserted without escaping, so a quote in it breaks the JSON.
            Logger.e("WebViewInject","定位失败：${e.message}",e)
            // 回调前端失败信息
            callback("{\"latitude\":null,\"longitude\":null,\"errorMsg\":\"${e.message}\"}")
        }
        try {
            // The fix arrives later on AMap's listener, so an error it reports is answered there.
            ApiService.getAdapter<AMapService>("AMAP").doSingleLocation(callback = { lat,lon,it ->
                if (it != null) fail(it)
                else callback("{\"latitude\":$lat,\"longitude\":$lon,\"errorMsg\":null}")
            })
        } catch (e: Throwable) {
            fail(e)
        }
    }
}
