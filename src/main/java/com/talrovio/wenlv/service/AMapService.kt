/*
 * Wraps a location client bound to one Activity and uses it for one-shot location requests. The
 * companion's init() must run first: it records privacy consent and builds the shared `client`; if
 * that throws, the error is only logged, and reading `client` afterwards throws because it is
 * lateinit. location() checks fine-location permission through checkPermissions. When the
 * permission is missing, that check starts a permission request and stores a new latch in `timer`,
 * and location() blocks on that latch before it registers its listener and starts. The listener
 * sends a result with error code 0 to callback and any other result to failure.
 */
package com.talrovio.wenlv.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import java.util.concurrent.CountDownLatch

/**
 * The constructor is private, so instances come only from the companion's init(), which catches
 * whatever the constructor throws.
 */
class AMapService @Throws(Exception::class) private constructor(private val context: Activity)
{
    /**
     * The client is built from the same Activity that is later used for the permission check and
     * request.
     */
    private val locationClient = AMapLocationClient(context)

    init {
        // 逆地理编码回调：记录定位日志
        locationClient.setReGeoLocationCallback { Log.i(TAG, it.toStr()) }
    }

    /**
     * @description 检测定位权限
     */
    fun checkPermissions(): Boolean {
        // Returns true only when the permission is already granted. When it is not, this returns
        // false right after asking, without waiting for the user's answer.
        var value = false
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // A fresh latch with count 1 replaces any earlier one on every missing-permission
            // check, so location() always waits on the latch from its own request.
            timer = CountDownLatch(1)
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        } else {
            value = true
        }
        return value
    }

    /**
     * @description 获取GPS定位信息
     */
    @Throws(InterruptedException::class)
    fun location(callback: (location: AMapLocation) -> Unit, failure: (error: Exception) -> Unit) {
        // 检测定位权限
        if (!checkPermissions()) timer?.await()
        // 设置定位回调监听
        locationClient.setLocationListener {
            // A null result also goes to failure, with no error info.
            when (it != null && it.errorCode == 0) {
                true -> callback(it)
                // errorInfo becomes the exception message, so on a null result the message is
                // null.
                false -> failure(RuntimeException(it?.errorInfo))
            }
        }
        // A new option object is built and the listener is replaced on every call, so only the
        // latest callback and failure pair receives results.
        val option = AMapLocationClientOption()
        // Both once-location flags ask for a single fix, not continuous updates.
        option.isOnceLocation = true
        option.isOnceLocationLatest = true
        // 获取地址：设置为false时将提高响应速度，但无法获取详细地址
        option.isNeedAddress = false
        // 设置定位参数
        locationClient.setLocationOption(option)
        // 停止定位后，本地定位服务并不会被销毁
        locationClient.stopLocation()
        // 开始定位
        locationClient.startLocation()
    }

    companion object {
        private const val TAG = "AMap"

        /**
         * @description 以授权必须通过独立的线程请求
         */
        var timer: CountDownLatch? = null

        /**
         * @description 权限请求识别码
         */
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001

        /**
         * @description 单例模式
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var client: AMapService

        /**
         * @description 初始化
         */
        fun init(context: Activity) {
            try {
                // Consent is recorded before the constructor runs because the location client is
                // created inside it.
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                client = AMapService(context)
            } catch (e: Throwable) {
                // Any Throwable is swallowed here, so callers learn of the failure only through
                // the log.
                Log.e(TAG, "初始化失败：" + e.message, e);
            }
        }
    }
}
