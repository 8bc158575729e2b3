/*
 * Robolectric tests of WebViewActivity, which is opened with an optional url extra. @Before
 * launches MainActivity first, because open builds its intent from MainActivity.context. Each test
 * then reads the screen through the static WebViewActivity.binding and drives
 * WebViewViewModel.data. The tests check the views, the back and share paths, permission and
 * activity results, and pause, resume and saved state reaching the WebView.
 */
package com.dravevel.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.dravevel.MainActivity
import com.dravevel.NO_SERVICE
import com.dravevel.R
import com.dravevel.RecordingWebViewShadow
import com.dravevel.clipboardText
import com.dravevel.kit.ContextKit
import com.dravevel.kit.HttpKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.service.api.AMapService
import com.dravevel.settle
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class WebViewActivityTest {
    @Before
    fun launcher() {
        // Set in @Before, ahead of each launch, so the app-version check goes to a closed port.
        HttpKit.appVersionServiceUrl = NO_SERVICE
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    private fun open(url: String? = null): WebViewActivity {
        val intent = Intent(MainActivity.context, WebViewActivity::class.java)
        // Without this extra, the activity falls back to HttpKit.pageBaseUrl.
        url?.let { intent.putExtra(HttpKit.WEB_VIEW_LOAD_URL_KEY, it) }
        // settle lets the load and any posted view updates happen before a test reads binding.
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().also { settle() }
    }

    @Test
    fun loadsTheGivenUrlOrTheBasePageWithATimestamp() {
        // A url that already has a query gets the timestamp appended with &, e.g.
        // scenic?id=3&t=<millis>.
        open("https://h5.portal.example/scenic?id=3")
        assertTrue(Regex("https://h5\\.portal\\.example/scenic\\?id=3&t=\\d+").matches(shadowOf(WebViewActivity.binding.browser).lastLoadedUrl))
        // With no url, the base page has no query, so the timestamp follows a ?.
        open()
        assertTrue(Regex(Regex.escape(HttpKit.pageBaseUrl) + "\\?t=\\d+").matches(shadowOf(WebViewActivity.binding.browser).lastLoadedUrl))
    }

    @Test
    fun screenFollowsTheModel() {
        open()
        val binding = WebViewActivity.binding
        with(WebViewViewModel.data) {
            // Each model change is followed by settle, so its observer has updated the views
            // before the assert.
            isLoading.value = true; settle()
            assertEquals(View.VISIBLE, binding.loading.visibility)
            isLoading.value = false; settle()
            assertEquals(View.GONE, binding.loading.visibility)
            showTabBar.value = true; showBackBtn.value = true; showShareBtn.value = false
            // tabBarBgColor is a colour string, and #FF0000 must come out as an opaque red
            // ColorDrawable, 0xFFFF0000.
            pageTitle.value = "西湖"; tabBarBgColor.value = "#FF0000"; settle()
            assertEquals(View.VISIBLE, binding.tabBar.visibility)
            assertEquals(View.VISIBLE, binding.backBtn.visibility)
            assertEquals(View.GONE, binding.shareBtn.visibility)
            assertEquals("西湖", binding.pageTitle.text)
            assertEquals(0xFFFF0000.toInt(), (binding.tabBar.background as ColorDrawable).color)
            showTabBar.value = false; settle()
            assertEquals(View.GONE, binding.tabBar.visibility)
        }
    }

    @Test
    fun backButtonAndBackKeyUseThePageRouter() {
        // This url has no pageCode, so both back paths are expected to go to the page.
        val activity = open("https://web.portal.example/legend/route/7")
        val browser = WebViewActivity.binding.browser
        // Gives the WebView a history, so the case that is not a start page is taken.
        shadowOf(browser).setCanGoBack(true)
        RecordingWebViewShadow.scripts.clear()
        WebViewActivity.binding.backBtn.performClick()
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // The back button and the back key each evaluate the router script once.
        assertEquals(List(2) { "(window.router || window.history).back()" }, RecordingWebViewShadow.scripts)

        // pageCode=index counts as a start page here, so back warns with a toast instead of going
        // back.
        browser.loadUrl("https://web.portal.example/legend/?pageCode=index")
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // A second back at once restarts MainActivity with the exit extra.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("exit", false))
    }

    @Test
    fun shareSheetCopiesThePageUrl() {
        open("https://h5.portal.example/scenic")
        // The share button opens a BottomSheetDialog with one row for each share channel.
        WebViewActivity.binding.shareBtn.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val items = sheet.findViewById<android.widget.LinearLayout>(R.id.share_items_container)!!
        val titles = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.shareTitle)!!.text.toString() }
        assertEquals(listOf("微信好友", "朋友圈", "复制链接"), titles)
        // The third row copies the loaded url, timestamp included, and closes the sheet.
        items.getChildAt(2).performClick()
        assertTrue(clipboardText()!!.startsWith("https://h5.portal.example/scenic?t="))
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isShowing)
    }

    @Test
    fun permissionAndActivityResults() {
        val activity = open()
        // A latch of count one, which the result for the location request code must count down
        // even with empty permission and grant arrays.
        AMapService.timer = CountDownLatch(1)
        activity.onRequestPermissionsResult(AMapService.LOCATION_PERMISSION_REQUEST_CODE, arrayOf(), intArrayOf())
        assertEquals(0L, AMapService.timer!!.count)

        // Cancelled results for request codes 1 and 2 each show their own toast.
        val settings = Intent("settings")
        activity.startActivityForResult(settings, 1)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals("需要允许安装应用的权限才能完成升级", ShadowToast.getTextOfLatestToast())
        activity.startActivityForResult(settings, 2)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals("已取消升级", ShadowToast.getTextOfLatestToast())

        // Back from the install-permission screen with an APK waiting: it is installed.
        ContextKit.apkFile = File(activity.cacheDir, "文旅_1.0.1.apk").apply { writeText("apk") }
        // With install permission granted, an OK result for code 1 goes on to install
        // ContextKit.apkFile.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        activity.startActivityForResult(settings, 1)
        // Takes the settings request off the queue, so the next started-for-result activity read
        // is the installer.
        shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        settle()
        // The installer intent is recognised by the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).nextStartedActivityForResult.intent.type)
    }

    @Test
    fun pauseResumeAndSavedStateReachTheWebView() {
        // Built through the controller instead of open, so pause, resume and state saving can be
        // driven step by step.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, Intent(MainActivity.context, WebViewActivity::class.java)).setup()
        val browser = shadowOf(WebViewActivity.binding.browser)
        controller.pause()
        assertTrue(browser.wasOnPauseCalled())
        controller.resume()
        assertTrue(browser.wasOnResumeCalled())
        val state = android.os.Bundle()
        controller.saveInstanceState(state)
        // Restoring from the saved bundle leaves the browser on about:blank, and the restored
        // activity becomes WebViewActivity.context.
        val restored = Robolectric.buildActivity(WebViewActivity::class.java).setup(state)
        assertEquals("about:blank", shadowOf(WebViewActivity.binding.browser).lastLoadedUrl)
        assertTrue(restored.get() === WebViewActivity.context)
        // The restored screen's back button still goes back through the page router.
        RecordingWebViewShadow.scripts.clear()
        WebViewActivity.binding.backBtn.performClick()
        assertEquals(listOf("(window.router || window.history).back()"), RecordingWebViewShadow.scripts)
    }
}
