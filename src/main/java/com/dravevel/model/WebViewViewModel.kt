/*
 * Holds the web view screen's UI state as mutable state flows on one shared instance, so all code
 * reads and writes the same values.
 */
package com.dravevel.model

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class WebViewViewModel private constructor() : ViewModel() {
    // 加载状态
    val isLoading = MutableStateFlow(false)
    // 显示底部导航
    val showTabBar = MutableStateFlow(false)
    // 显示返回按钮
    val showBackBtn = MutableStateFlow(false)
    // 显示分享按钮
    val showShareBtn = MutableStateFlow(false)

    val showShareDialog = MutableStateFlow(false)
    // 顶部间距
    val topPadding = MutableStateFlow(0)
    // 有无新版本
    val checkVersionStatus = MutableStateFlow(2)
    // 底部导航背景颜色
    val tabBarBgColor = MutableStateFlow("")
    // 页面标题
    val pageTitle = MutableStateFlow("")
    companion object {
        // Created directly, so the private constructor leaves this the sole instance for the whole
        // process.
        val data = WebViewViewModel()
    }
}
