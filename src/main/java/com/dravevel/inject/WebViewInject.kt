package com.dravevel.inject

/**
 * 注册所有Web与Native的交互函数
 */
val injectFunc: Map<String, JsInjectHandler> = listOf<JsInjectHandler>(
    InitInject(),
    LogPrintInject(),
    AppTypeInject(),
    TopPaddingInject(),
    AppVersionInject(),
    CheckAppVersionInject(),
    ShowNavBarInject(),
    ShowNavBarBackBtnInject(),
    ShowNavBarShareBtnInject(),
    SetPageTitleInject(),
    SetNavBarBgColorInject(),
    PlayMediaInject(),
    DownloadInject(),
    WechatLoginInject(),
    ShareInject(),
    LocationInject()
).associateBy { it.methodName() }
