/*
 * Holds UI state for a web-view screen as LiveData: flags that start false, a version status that
 * starts at -1, strings that start empty, and pagePadding with no value. The constructor is
 * private, so the companion's `data` is the only instance.
 */
package com.talrovio.wenlv.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WebViewViewModel private constructor(): ViewModel() {
    // 显示Loading
    val isLoading = MutableLiveData(false)

    // 显示TabBar
    val showTabBar = MutableLiveData(false)

    // 显示BackBtn
    val showBackBtn = MutableLiveData(false)

    // 显示ShareBtn
    val showShareBtn = MutableLiveData(false)

    // PagePadding信息
    val pagePadding = MutableLiveData<PagePadding>()

    // checkVersionStatus
    val checkVersionStatus = MutableLiveData<Int>(-1)

    // TabBar Bg Color
    val tabBarBgColor = MutableLiveData<String>("")

    // 页面标题
    val pageTitle = MutableLiveData<String>("")

    // 当前App的版本号
    val appVersion = MutableLiveData<String>("")

    /**
     * @description Singleton模式
     */
    companion object {
        // Created directly rather than through a ViewModelProvider, so no lifecycle owner ever
        // clears it.
        val data: WebViewViewModel = WebViewViewModel()
    }
}
