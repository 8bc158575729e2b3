/*
 * Robolectric tests of the main screen. They cover back-key handling inside the page, the
 * double-back exit, the crash handler and log pruning at start, re-creation from saved state, and
 * the network-error screen. Every test starts through launch. RecordingWebViewShadow captures the
 * scripts the back key evaluates, so the checks can compare exact script lists.
 */
package com.dravevel

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.dravevel.activity.NetworkErrorActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.config.ExceptionCaptureConfig
import com.dravevel.kit.HttpKit
import com.dravevel.view.webview.AppWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class ScreensTest {
    companion object {
        init {
            HttpKit.appVersionServiceUrl = NO_SERVICE
        }
    }

    /**
     * settle after setup lets start-up work on the looper and in the background finish before a
     * test acts.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /**
     * Calls onKeyDown directly with a BACK down event; the Boolean it returns tells whether the
     * activity consumed the key.
     */
    private fun back(activity: MainActivity) =
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun backKeyGoesBackInThePageUnlessHome() {
        val activity = launch()
        val webView = shadowOf(AppWebView.webView)
        // Gives the WebView a history to go back through, for the case that is not the home page.
        webView.setCanGoBack(true)
        // On a page url without pageCode=home, back is sent to the page's router, or its history,
        // instead of the activity.
        AppWebView.webView.loadUrl(BuildingConfig.PAGE_BASE_URL + "/scenic/12")
        RecordingWebViewShadow.scripts.clear()
        assertTrue(back(activity))
        // Exactly one script and no toast show that the key went only to the page.
        assertEquals(listOf("(window.router || window.history).back()"), RecordingWebViewShadow.scripts)
        assertNull(ShadowToast.getLatestToast())

        // On the home page url, back asks for a second press instead of going back in the page.
        AppWebView.webView.loadUrl(BuildingConfig.PAGE_BASE_URL + "/?pageCode=home")
        RecordingWebViewShadow.scripts.clear()
        assertTrue(back(activity))
        assertTrue(RecordingWebViewShadow.scripts.isEmpty())
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun secondBackWithinOneAndAHalfSecondsRestartsWithTheExitFlag() {
        val activity = launch()
        // The first back on the home page only warns; no activity is started yet.
        back(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The second back comes at once, inside the window the test name gives.
        back(activity)
        // onNewIntent then ends the process; the test stops at the restart intent.
        val exit = shadowOf(activity).nextStartedActivity
        assertTrue(exit.getBooleanExtra("exit", false))
        // CLEAR_TOP with SINGLE_TOP brings the existing MainActivity back through onNewIntent
        // instead of creating a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, exit.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startInstallsTheCrashHandlerPrunesOldLogsAndARestoredInstanceIsSetUpAgain() {
        val crashes = mutableListOf<Throwable>()
        // Records crashes so the test can check that the app's handler forwards to the handler
        // installed before it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        val cache = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir
        // Log files are named log_ plus the day as yyyyMMdd; daysBack moves that day into the
        // past.
        fun log(daysBack: Long) = File(cache, "log_" + LocalDate.now().minusDays(daysBack).format(DateTimeFormatter.BASIC_ISO_DATE)).apply { writeText("x") }
        // The four-day-old log is pruned at launch and the three-day-old one is kept, so the cut
        // falls between them.
        val old = log(4)
        val recent = log(3)
        // A cache file that is not named like a log must survive the pruning.
        val other = File(cache, "javascriptStorage").apply { writeText("") }
        val first = launch()
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is ExceptionCaptureConfig)
        assertFalse(old.exists())
        assertTrue(recent.exists())
        assertTrue(other.exists())

        val webView = AppWebView.webView
        // setup with a Bundle takes the restore path, which must still replace
        // MainActivity.context and build a new WebView.
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        settle()
        assertSame(restored, MainActivity.context)
        assertNotSame(webView, AppWebView.webView)
        // The MainActivity in com.talrovio.wenlv keeps its own context field, and restoring it
        // sets that field as well.
        val older = Robolectric.buildActivity(com.talrovio.wenlv.MainActivity::class.java).setup(Bundle()).get()
        assertSame(older, com.talrovio.wenlv.MainActivity.context)

        // A crash is logged once and handed on to the handler that was there before.
        val crash = RuntimeException("boom")
        // Calls the installed handler directly instead of throwing, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf<Throwable>(crash), crashes)
        // single() checks that the crash is logged exactly once under that tag.
        assertTrue(ShadowLog.getLogsForTag("ExceptionCaptureConfig").single().msg.contains("boom"))
    }

    @Test
    fun networkErrorScreenClearsTheStoredUrlAndRetriesOnce() {
        launch()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // Stored after launch, so the error screen has a non-empty pageBaseUrl to clear.
        File(app.cacheDir, "javascriptStorage").writeText("pageBaseUrl=https\\://stored.example\n")
        val screen = Robolectric.buildActivity(NetworkErrorActivity::class.java).setup().get()
        // Opening the error screen rewrites the stored value as empty, which the next launch
        // treats as blank and so uses the built-in url.
        assertTrue(File(app.cacheDir, "javascriptStorage").readText().contains("pageBaseUrl=\n"))
        val retry = screen.findViewById<android.widget.Button>(R.id.button_error_network)!!
        // The first click starts MainActivity again.
        retry.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // A second click starts nothing: each screen retries once.
        retry.performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
