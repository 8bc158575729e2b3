package com.dravevel.model

import androidx.lifecycle.ViewModel
import stateflow.StateFlows

class WebViewViewModel private constructor() : ViewModel() {
    // 加载状态
    val isLoading = StateFlows.mutableOf(false)
    // 显示底部导航
    val showTabBar = StateFlows.mutableOf(false)
    // 显示返回按钮
    val showBackBtn = StateFlows.mutableOf(false)
    // 显示分享按钮
    val showShareBtn = StateFlows.mutableOf(false)

    val showShareDialog = StateFlows.mutableOf(false)
    // 顶部间距
    val topPadding = StateFlows.mutableOf(0)
    // 有无新版本
    val checkVersionStatus = StateFlows.mutableOf(2)
    // 底部导航背景颜色
    val tabBarBgColor = StateFlows.mutableOf("")
    // 页面标题
    val pageTitle = StateFlows.mutableOf("")
    companion object {
        // One shared instance for the process; the private constructor prevents others.
        val data = WebViewViewModel()
    }
}
