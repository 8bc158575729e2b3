/*
 * Gets one location fix from the AMap SDK and hands latitude and longitude as strings to a
 * callback. Construction accepts the privacy terms, builds the location client and publishes the
 * instance in the companion's client field. doSingleLocation first checks the fine-location
 * permission. When it is missing, checkPermissions asks for it and creates a latch that
 * doSingleLocation waits on before it starts a once-only location request.
 */
package com.dravevel.service.api

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.dravevel.MainActivity
import com.dravevel.compatibility.Logger
import com.dravevel.service.api.model.LocationApi
import java.util.concurrent.CountDownLatch

/**
 * 高德地图。
 */
class AMapService: LocationApi {
    companion object {
        lateinit var client: AMapService
        private const val TAG = "AMap"

        /**
         * Created by checkPermissions when a permission request is sent; doSingleLocation waits on
         * it before locating.
         */
        var timer: CountDownLatch? = null

        const val LOCATION_PERMISSION_REQUEST_CODE = 1001
    }

    private val map: AMapLocationClient

    private var lastListener: AMapLocationListener? = null

    init {
        // Each new instance overwrites the shared reference, so it points at the latest one built.
        AMapService.client = this
        // A failure in the privacy calls is only logged; the client is still created below.
        kotlin.runCatching {
            // 初始化时同意隐私协议
            AMapLocationClient.updatePrivacyShow(
                MainActivity.context,
                true,
                true)
            AMapLocationClient.updatePrivacyAgree(
                MainActivity.context,
                true)
        }.onFailure {
            Logger.e(TAG, "初始化失败："+it.message, it)
        }
        map= AMapLocationClient(MainActivity.context).apply {
            setReGeoLocationCallback { location ->
                Logger.i(TAG, location.toStr())
            }
        }
        Logger.i(TAG, "AMapService Initialization completed")
    }

    fun checkPermissions():Boolean {
        if (ActivityCompat.checkSelfPermission(MainActivity.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // A fresh latch of count 1 is made for each request and replaces any earlier one.
            timer = CountDownLatch(1)
            ActivityCompat.requestPermissions(MainActivity.context,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE)
            // False means the request was only sent, not that it was refused.
            return false
        }
        return true
    }


    override fun doSingleLocation(
        // latitude, longitude
        callback:(String, String, Throwable?)->Unit
        ) {
        if (!checkPermissions()) {
            // When the permission was missing, the call blocks here until the latch reaches zero,
            // then goes on to locate.
            timer?.await()
        }
        val listener = AMapLocationListener { location ->
            if (location != null) {
                // Only errorCode 0 yields coordinates; any other code gives two empty strings and
                // an exception holding errorInfo.
                if (location.errorCode == 0) {
                    callback.invoke(location.latitude.toString(), location.longitude.toString(), null)
                } else {
                    callback.invoke("", "", RuntimeException(location.errorInfo))
                }
            } else {
                callback.invoke("", "", RuntimeException("location is null"))
            }
        }
        // Each call replaces the listener, so only the latest callback receives the result: AMap
        // keeps every listener it is given, so the earlier one is taken off first.
        lastListener?.let { map.unRegisterLocationListener(it) }
        lastListener = listener
        map.setLocationListener(listener)
        // 创建一个AMapLocationClientOption对象
        val option = AMapLocationClientOption()

        // 设置为单次定位
        option.setOnceLocation(true)

        // 设置是否等待设备wifi刷新，如果设置为true可能会导致回调变慢
        option.setOnceLocationLatest(true)

        // 设置是否返回地址信息，这里设置为false，不需要地址信息
        option.setNeedAddress(false)

        // 将定位选项设置到locationClient对象中
        map.setLocationOption(option)

        // 停止当前定位
        map.stopLocation()

        // 启动定位
        map.startLocation()

    }

    override fun test(condition: String): Boolean {
        // The match is case-sensitive: only the exact string "AMAP" selects this adapter in
        // ApiService.
        return condition == "AMAP"
    }


}
