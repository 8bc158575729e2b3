package com.dravevel.compatibility

/**
 * Build settings of the app: what the page is loaded from, the name the bridge object is
 * registered under and the ids the app-version and WeChat services know the app by.
 */
object BuildingConfig {
    const val debug = true
    /**
     * Used whenever no non-blank pageBaseUrl is stored.
     */
    const val PAGE_BASE_URL = "https://h5.portal.example"
    const val APP_TYPE = "Android"
    const val VERSION_NAME = "1.0.0"
    /**
     * Escaped so Kotlin keeps the dollar sign literally; the page sees window.$cultural.
     */
    const val APP_INJECT_NAME = "\$cultural"
    const val APP_ID = 1001
    const val WECHAT_APP_ID = "wx5dd0c1a5e5c1f001"
    const val WECHAT_APP_SECRET = "d47e82a1faff58cf746009a285703a35"
}
