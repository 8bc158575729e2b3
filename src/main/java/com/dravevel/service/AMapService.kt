/*
 * Wraps an AMap location client bound to one Activity. init records privacy consent and stores a
 * single shared instance in client. location checks the fine-location permission, then runs a
 * one-shot fix and passes the result to a success or failure lambda. When permission is missing,
 * checkPermissions creates timer and location waits on it, so it must be counted down once the
 * request is answered.
 */
package com.dravevel.service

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

class AMapService private constructor(private val context: Activity) {
    private val locationClient: AMapLocationClient
    init {
        this.locationClient = AMapLocationClient(this.context)
        locationClient.setReGeoLocationCallback { Log.i(TAG, it.toStr()) }
    }

    fun checkPermissions():Boolean{
        val hasLocation = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if(!hasLocation) {
            // A new latch is made for each missing-permission check; the caller of location stays
            // blocked until it is counted down.
            timer = CountDownLatch(1)
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
            return false
        }
        return true
    }

    fun location(callback: (AMapLocation) -> Unit, failure: (Exception) -> Unit){
        if(!checkPermissions()){
            // Block until the latch created by checkPermissions is released
            timer?.await()
        }
        locationClient.setLocationListener {
            // A null result or any nonzero errorCode counts as failure; the exception message is
            // errorInfo, or null when the location itself is null.
            if(it==null || it.errorCode!=0) {
                failure(RuntimeException(it?.errorInfo))
            }else{
                callback(it)
            }
        }
        // Asks for a single, freshest fix without address lookup.
        locationClient.setLocationOption(AMapLocationClientOption().apply {
            this.isOnceLocation = true
            this.isOnceLocationLatest = true
            this.isNeedAddress = false
        })
        // Stopping first means each call starts a fresh request.
        locationClient.stopLocation()
        locationClient.startLocation()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var client: AMapService
        const val LOCATION_PERMISSION_REQUEST_CODE = 1001
        private const val TAG = "AMap"
        var timer: CountDownLatch? = null

        fun init(context: Activity){
            try {
                // Consent is recorded before the client is built; any failure is only logged,
                // leaving client uninitialized, so reading it later throws.
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                client = AMapService(context)
            }catch (e:Throwable){
                Log.e(TAG, "初始化失败：" + e.message, e)
            }
        }
    }

}
