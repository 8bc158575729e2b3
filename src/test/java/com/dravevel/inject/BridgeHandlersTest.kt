/*
 * Robolectric and Compose tests of the page bridge. Each test calls callNative through callBridge,
 * as the page does from the bridge thread. It then checks the callback scripts sent back, the
 * WebViewViewModel state, the Compose tab bar, toasts and the clipboard. A compose rule launches
 * MainActivity for each test, and @Before resets the shared model, which outlives each activity.
 */
package com.dravevel.inject

import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertCountEquals
import com.dravevel.MainActivity
import com.dravevel.RecordingWebViewShadow
import com.dravevel.callBridge
import com.dravevel.callbackScript
import com.dravevel.clipboardText
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.kit.HttpKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.settle
import com.dravevel.NO_SERVICE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class BridgeHandlersTest {
    companion object {
        init {
            // Set when the class loads, before the rule starts any activity, so the app-version
            // request reaches a closed port.
            HttpKit.appVersionServiceUrl = NO_SERVICE
        }
    }


    /**
     * Launches MainActivity for each test and lets the test find and click its Compose nodes.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun resetState() {
        // The model is shared across activities and tests, so the tab-bar flags, the share-sheet
        // flag and the title are cleared before each test.
        with(WebViewViewModel.data) {
            showTabBar.value = false
            showBackBtn.value = false
            showShareBtn.value = false
            showShareDialog.value = false
            pageTitle.value = ""
        }
        // waitForIdle lets Compose redraw from the reset values before the test begins.
        compose.waitForIdle()
    }

    @Test
    fun initDefinesOnePromiseFunctionPerHandlerAndPrintLogs() {
        // init answers true on cb1 and evaluates one function definition per injectFunc entry on
        // the bridge object.
        val scripts = callBridge("init", "{}")
        assertTrue(callbackScript("cb1", "true") in scripts)
        injectFunc.keys.forEach { name ->
            assertTrue(name, scripts.any { it.contains("window.${BuildingConfig.APP_INJECT_NAME}['$name'] = function") })
        }
        // __print logs its raw params under the Browser.Console tag; they are not parsed as JSON.
        callBridge("__print", "hello page")
        assertTrue(ShadowLog.getLogsForTag("Browser.Console").any { it.msg == "hello page" })
    }

    @Test
    fun valueHandlersAnswerTheirValues() {
        // Each value handler answers with a single callback script carrying its value, under the
        // id it was called with.
        assertEquals(listOf(callbackScript("a", "Android")), callBridge("appType", "{}", "a"))
        assertEquals(listOf(callbackScript("v", BuildingConfig.VERSION_NAME)), callBridge("getAppVersion", "{}", "v"))
        // Read from the model, so the check holds whatever padding the test device gives.
        val padding = WebViewViewModel.data.topPadding.value.toString()
        assertEquals(listOf(callbackScript("p", padding)), callBridge("getTopPadding", "{}", "p"))
    }

    @Test
    fun navBarCallsDriveTheComposeTabBar() {
        // Flag handlers read the raw params, and "true" shows the bar.
        callBridge("showNavBar", "true")
        callBridge("setPageTitle", "Hello")
        callBridge("setNavBarBgColor", "#ff0000")
        compose.onNodeWithText("Hello").assertExists()
        assertEquals("#ff0000", WebViewViewModel.data.tabBarBgColor.value)

        callBridge("showNavBarBackBtn", "true")
        callBridge("showNavBarShareBtn", "true")
        compose.onNodeWithContentDescription("返回").assertExists()
        compose.onNodeWithText("...").assertExists()
        // The share label is drawn in a colour of its own, not the button's transparent one.
        val label = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("...", useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(label) }
        assertNotEquals(Color.Transparent, label.single().layoutInput.style.color)
        // Any value other than true hides, so "yes" here and "no" below both count as false.
        callBridge("showNavBarBackBtn", "yes")
        callBridge("showNavBarShareBtn", "false")
        compose.onNodeWithContentDescription("返回").assertDoesNotExist()
        compose.onNodeWithText("...").assertDoesNotExist()

        callBridge("showNavBar", "no")
        compose.onNodeWithText("Hello").assertDoesNotExist()
    }

    @Test
    fun tabBarBackButtonGoesBackLikeTheBackKey() {
        callBridge("showNavBar", "true")
        callBridge("showNavBarBackBtn", "true")
        // The back icon takes the same path as the back key: on the start page it only shows the
        // toast, and the activity stays open.
        compose.onNodeWithContentDescription("返回").performClick()
        settle()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun unknownMethodDoesNothingAndAThrowingHandlerShowsAToast() {
        // An unknown method name evaluates nothing and shows no toast, so no callback ever comes.
        assertTrue(callBridge("noSuchMethod", "{}").isEmpty())
        assertNull(ShadowToast.getLatestToast())

        // Params that do not parse make the handler throw. The bridge then shows a toast starting
        // with the method name and sends no callback.
        assertTrue(callBridge("playMedia", "not json").isEmpty())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("playMedia调用失败: "))
    }

    @Test
    fun playMediaHandsTheUrlToTheDevicePlayer() {
        val params = """{"type":"VIDEO","title":"t","coverUrl":"","url":"https://media.example/a.mp4"}"""
        // No activity resolves the intent yet, so play returns false and that is the answer.
        assertEquals(listOf(callbackScript("m", "false")), callBridge("playMedia", params, "m"))

        val player = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "player"; name = "Player" } }
        shadowOf(compose.activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse("https://media.example/a.mp4"), "video/*"), player)
        assertEquals(listOf(callbackScript("m", "true")), callBridge("playMedia", params, "m"))
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("video/*", started.type)
        assertEquals("https://media.example/a.mp4", started.dataString)
    }

    @Test
    fun downloadAnswersWhetherParamsParse() {
        // download answers only whether its params decode: an object with type, name and url gives
        // true, and a JSON array gives false.
        assertEquals(listOf(callbackScript("d", "true")), callBridge("download", """{"type":"apk","name":"n","url":"u"}""", "d"))
        assertEquals(listOf(callbackScript("d", "false")), callBridge("download", "[1]", "d"))
    }

    @Test
    fun shareCopyLinkCopiesThePageUrl() {
        // COPY_LINK copies the current page url, which here is the base url the launch loaded.
        callBridge("share", """{"channel":"COPY_LINK"}""")
        assertEquals(BuildingConfig.PAGE_BASE_URL, clipboardText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSheetOpensFromTheTabBarAndCopiesTheLink() {
        callBridge("showNavBar", "true")
        callBridge("showNavBarShareBtn", "true")
        // The "..." label opens the Compose share sheet.
        compose.onNodeWithText("...").performClick()
        // Activities of earlier tests in this JVM show the same shared sheet: act on the first.
        compose.onAllNodesWithText("微信好友").onFirst().assertExists()
        compose.onAllNodesWithText("朋友圈").onFirst().assertExists()
        // The copy item copies the url, shows the toast and closes the sheet by setting
        // showShareDialog to false.
        compose.onAllNodesWithText("复制链接").onFirst().performClick()
        settle()
        assertEquals(BuildingConfig.PAGE_BASE_URL, clipboardText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(WebViewViewModel.data.showShareDialog.value)
        // No copy item is left on screen once the sheet has closed.
        compose.onAllNodesWithText("复制链接").assertCountEquals(0)
    }
}
