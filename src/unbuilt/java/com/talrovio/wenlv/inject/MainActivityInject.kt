/*
 * Gives web page JavaScript a set of @JavascriptInterface methods backed by app state. Simple
 * getters and setters read or assign the value of fields on WebViewViewModel.getData(), such as
 * padding, version and nav bar flags. location, share and wechatLogin start an asynchronous
 * service call and block the calling thread on a one-count CountDownLatch until the callback
 * counts it down. They then turn the captured result into a return value. The private constructor
 * leaves the companion's inject as the only instance.
 */
package com.talrovio.wenlv.inject

import android.util.Log
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.talrovio.wenlv.MainActivity
import com.talrovio.wenlv.R
import com.talrovio.wenlv.data.AppShareInjectDto
import com.talrovio.wenlv.data.ThirdLoginResultVO
import com.talrovio.wenlv.model.WebViewViewModel
import com.talrovio.wenlv.service.AMapService
import com.talrovio.wenlv.service.api.ApiService
import java.util.concurrent.CountDownLatch

/**
 * MainActivity 注入到网页中的方法对象
 */
class MainActivityInject private constructor() {

    /**
     * 返回应用类型
     */
    @JavascriptInterface
    fun appType(): String {
        return "Android"
    }

    @JavascriptInterface
    fun getTopPadding(): Int {
        // Returns 0 while no page padding has been set.
        return WebViewViewModel.getData().pagePadding.value?.top ?: 0
    }

    /**
     * 返回当前发行版本号
     */
    @JavascriptInterface
    fun getAppVersion(): String {
        return WebViewViewModel.getData().appVersion.value ?: "0"
    }

    /**
     * 获取当前位置信息
     */
    @JavascriptInterface
    fun location(): String {
        /** 纬度 */
        var latitude: String? = null
        /** 经度 */
        var longitude: String? = null
        /** 定位失败信息 */
        var error: String? = null
        // Either callback counts the latch down, so await returns after success or failure alike.
        val countdownLatch = CountDownLatch(1)
        AMapService.client.location({
            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
            countdownLatch.countDown()
        }, { e ->
            error = e.message
            Log.e("MainActivityInject", "定位失败：${e.message}", e)
            countdownLatch.countDown()
        })
        countdownLatch.await()
        // Coordinates are inserted unquoted, so after a failure they read as null, while errorMsg
        // goes through toJSONString to be quoted or null, e.g.
        // {"latitude":30.5,"longitude":114.3,"errorMsg":null}.
        return "{\"latitude\":${latitude},\"longitude\":${longitude},\"errorMsg\":${JSON.toJSONString(error)}}"
    }

    /**
     * 触发应用版本检查
     */
    @JavascriptInterface
    fun checkAppVersion() {
        WebViewViewModel.getData().checkVersionStatus.run {
            // Setting the status to 1 is the signal that asks for a version check.
            value = 1
        }
    }

    /**
     * 分享应用/内容为第三方应用
     */
    @JavascriptInterface
    fun share(value: String): Boolean {
        val countdownLatch = CountDownLatch(1)
        var result = false
        try {
            val injectData = JSON.parseObject(value, AppShareInjectDto::class.java)
            // The adapter key is the channel text before the first underscore, so WECHAT_FRIEND
            // selects WECHAT.
            val brand = injectData.channel.split("_").firstOrNull()
                ?: throw RuntimeException(MainActivity.context.getString(R.string.tips_wechat_share_illegal_channel) + injectData.channel)
            ApiService.getAdapter(brand).doShare(MainActivity.context, injectData, {
                result = it
                countdownLatch.countDown()
            })
            countdownLatch.await()
        } catch (e: Throwable) {
            Log.e("MainActivityInject", "第三方应用分享失败：${e.message}", e)
        }
        return result
    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    fun wechatLogin(): String {
        val countdownLatch = CountDownLatch(1)
        var result: ThirdLoginResultVO? = null
        try {
            val adapter = ApiService.getAdapter("WECHAT")
            adapter.doLogin(MainActivity.context, {
                result = it
                countdownLatch.countDown()
            })
            countdownLatch.await()
        } catch (e: Throwable) {
            Log.e("MainActivityInject", "微信登录失败：${e.message}", e)
        }
        // An empty string means login failed or threw; otherwise the result is serialized with its
        // @JSONField key names.
        return if (result == null) "" else JSON.toJSONString(result)
    }

    @JavascriptInterface
    fun showNavBar(isShow: Boolean) {
        WebViewViewModel.getData().showTabBar.run {
            value = isShow
        }
    }

    @JavascriptInterface
    fun setNavBarBgColor(color: String) {
        WebViewViewModel.getData().tabBarBgColor.run {
            value = color
        }
    }

    @JavascriptInterface
    fun showNavBarBackBtn(isShow: Boolean) {
        WebViewViewModel.getData().showBackBtn.run {
            value = isShow
        }
    }

    @JavascriptInterface
    fun showNavBarShareBtn(isShow: Boolean) {
        WebViewViewModel.getData().showShareBtn.run {
            value = isShow
        }
    }

    companion object {
        val inject = MainActivityInject()
    }
}
