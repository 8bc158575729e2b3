package com.dravevel.inject

import com.dravevel.compatibility.Logger
import com.dravevel.service.api.AMapService
import com.dravevel.service.api.ApiService
import kotlinx.serialization.json.JsonPrimitive

class LocationInject : JsInjectHandler {

    override fun methodName(): String = "location"

    override fun handle(params: String, callback: (String) -> Unit) {
        val fail = { e: Throwable ->
            // The message is written as a JSON string; an error without one gives its class name.
            Logger.e("WebViewInject","定位失败：${e.message}",e)
            // 回调前端失败信息
            callback("{\"latitude\":null,\"longitude\":null,\"errorMsg\":${JsonPrimitive(e.message ?: e.toString())}}")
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
