/*
 * Robolectric tests of the launcher. One checks that it loads the page base url into the shared
 * WebView, with the bridge registered under the inject name. The other checks that a pageBaseUrl
 * stored in the cache's javascriptStorage file replaces the built-in url unless it is blank.
 */
package com.dravevel

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.inject.AndroidJsHandler
import com.dravevel.kit.HttpKit
import com.dravevel.view.webview.AppWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        init {
            // This is set when the class loads, before any activity starts, so the launch's
            // app-version request goes to a closed port.
            HttpKit.appVersionServiceUrl = NO_SERVICE
        }
    }


    @Test
    fun launcherShowsTheWebViewWithTheBridge() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains the main looper before the WebView is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val webView = AppWebView.webView
        assertEquals(BuildingConfig.PAGE_BASE_URL, shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).getJavascriptInterface(BuildingConfig.APP_INJECT_NAME) is AndroidJsHandler)
    }

    @Test
    fun storedPageBaseUrlReplacesTheBuiltInOneUnlessBlank() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // The value is written in properties form with the colon escaped, and the launch reads it
        // back unescaped into HttpKit.pageBaseUrl.
        File(app.cacheDir, "javascriptStorage").writeText("pageBaseUrl=https\\://stored.example/app\n")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("https://stored.example/app", HttpKit.pageBaseUrl)

        // A value of only spaces counts as blank, so the built-in base url comes back.
        File(app.cacheDir, "javascriptStorage").writeText("pageBaseUrl=  \n")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(BuildingConfig.PAGE_BASE_URL, HttpKit.pageBaseUrl)
    }
}
