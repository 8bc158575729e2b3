package com.dravevel.stubs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.PixelCopy
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dravevel.MainActivity
import com.dravevel.RecordingWebViewShadow
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.inject.AndroidJsHandler
import com.dravevel.kit.HttpKit
import com.dravevel.locationDevice
import com.dravevel.service.api.WechatService
import com.dravevel.view.webview.AppWebView
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

/**
 * Stand-in for the page: starts the app as the launcher does, with the stand-in servers, then
 * makes each call of a text file (`method<TAB>params`, `back`, `open<TAB>Activity[<TAB>url]`,
 * `click<TAB>text`) and prints what came back. Run by `stubs/start.sh`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The activities started, the one in front last. */
    private val started = mutableListOf<Activity>()
    private val activity get() = started.last()
    private var controller: org.robolectric.android.controller.ActivityController<out Activity>? = null
    private var toastsSeen = 0
    private var dialogsSeen = 0
    private val answered = mutableSetOf<Any>()

    @Test
    fun run() {
        val calls = System.getProperty("start.calls")
        assumeTrue("start.calls names the file of calls", calls != null)
        VersionServiceStub().use { version ->
            WechatOAuthStub().use { wechat ->
                // The location device: a GPS fix, AMap's location service and the app's certificate.
                locationDevice()
                // The device's media player: an app that views http(s) audio and video.
                val player = ComponentName("device.media.player", "device.media.player.PlayerActivity")
                shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
                    addActivityIfNotPresent(player)
                    addIntentFilterForActivity(player, IntentFilter(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https"); addDataType("audio/*"); addDataType("video/*")
                    })
                }
                HttpKit.appVersionServiceUrl = version.url
                WechatService.apiBaseUrl = wechat.url
                System.getProperty("start.log")?.let { org.robolectric.shadows.ShadowLog.stream = java.io.PrintStream(File(it)) }
                println("stand-ins: app-version ${version.url}, WeChat OAuth ${wechat.url}")
                val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
                started += controller!!.get()
                step("start") {}
                val lines = File(calls!!).readLines().filter { it.isNotBlank() }
                // Consecutive back lines are pressed as a user presses them, with no settle between.
                lines.forEachIndexed { i, line -> step(line, settle = !(line == "back" && lines.getOrNull(i + 1) == "back")) { act(line.split("\t")) } }
                System.getProperty("start.screenshot")?.let { screenshot(File(it)) }
            }
        }
    }

    private fun act(parts: List<String>) {
        // The back line calls the activity's onKeyDown directly with a down event only. Android
        // first offers a key press to the window's views and to any shown dialog, and follows it
        // with a key-up. Whatever only those handle is not reached here.
        when (parts[0]) {
            "back" -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            "open" -> {
                val intent = Intent(activity, Class.forName(parts[1].let { if ("." in it) it else "com.dravevel.activity.$it" }))
                parts.getOrNull(2)?.let { intent.putExtra(HttpKit.WEB_VIEW_LOAD_URL_KEY, it) }
                // The screen below is covered, as Android pauses and stops it.
                controller?.pause()?.stop()
                @Suppress("UNCHECKED_CAST")
                controller = Robolectric.buildActivity(intent.component!!.className.let { Class.forName(it) as Class<Activity> }, intent).setup()
                started += controller!!.get()
            }
            "click" -> click(parts[1])
            else -> {
                val bridge = shadowOf(findWebView()).getJavascriptInterface(BuildingConfig.APP_INJECT_NAME) as AndroidJsHandler
                val id = "cb${System.nanoTime() % 100000}"
                val caller = thread { bridge.callNative(parts[0], parts.getOrElse(1) { "" }, id) }
                // The call may wait for a permission answer, and some answers come later from the
                // app's background work (AMap, WeChat, downloads): the clock runs until the page's
                // callback arrives, for at most ten seconds.
                val end = System.currentTimeMillis() + 10_000
                while ((caller.isAlive || RecordingWebViewShadow.scripts.none { "['$id']" in it }) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
                    answerPermissions()
                    Thread.sleep(50)
                }
            }
        }
    }

    private fun step(line: String, settle: Boolean = true, action: () -> Unit) {
        println("> $line")
        RecordingWebViewShadow.scripts.clear()
        action()
        if (settle) {
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
                answerPermissions()
                Thread.sleep(25)
            }
            compose.waitForIdle()
        }
        val scripts = RecordingWebViewShadow.scripts.toList()
        scripts.filter { it.startsWith("window.nativeCallbacks[") }.forEach { println("  callback: $it") }
        scripts.count { !it.startsWith("window.nativeCallbacks[") }.takeIf { it > 0 }?.let { println("  scripts: $it other scripts evaluated") }
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        if (toasts.size > toastsSeen) println("  toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        toastsSeen = toasts.size
        val dialogs = ShadowDialog.getShownDialogs()
        for (i in dialogsSeen until dialogs.size) println("  dialog: ${describe(dialogs[i])}")
        dialogsSeen = dialogs.size
        val app = shadowOf(RuntimeEnvironment.getApplication())
        generateSequence { app.nextStartedActivity }.forEach { println("  intent: ${describe(it)}") }
    }

    /** Android answers the activity that asked, whether it is in front or below. */
    private fun answerPermissions() = started.forEach { current ->
        val request = shadowOf(current).lastRequestedPermission ?: return@forEach
        if (!answered.add(request)) return@forEach
        // Android grants the coarse location along with the fine one.
        val granted = request.requestedPermissions.toList() +
            listOf(android.Manifest.permission.ACCESS_COARSE_LOCATION).filter { android.Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*granted.toTypedArray())
        println("  permission granted: ${request.requestedPermissions.joinToString()}")
        // Every requested permission is granted here, unlike Android, which leaves the answer to
        // the user, who may deny it.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    private fun click(text: String) {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        if (dialog is AlertDialog || dialog is androidx.appcompat.app.AlertDialog) {
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL).forEach { which ->
                val button = (dialog as? AlertDialog)?.getButton(which) ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(which)
                if (button?.text?.toString() == text) return run { button.performClick() }
            }
        }
        val roots = listOfNotNull(dialog?.window?.decorView, activity.window.decorView)
        for (root in roots) {
            findText(root, text)?.let { view ->
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
                return
            }
        }
        compose.onNodeWithText(text).performClick()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun findWebView(): AppWebView {
        fun find(view: View): AppWebView? = when (view) {
            is AppWebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView) ?: AppWebView.webView
    }

    private fun describe(dialog: Dialog): String {
        if (dialog is androidx.appcompat.app.AlertDialog && dialog.findViewById<TextView>(android.R.id.message)?.text != null) {
            val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text
            val message = dialog.findViewById<TextView>(android.R.id.message)?.text
            val buttons = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
                .mapNotNull { dialog.getButton(it)?.takeIf { b -> b.visibility == View.VISIBLE }?.text }
            return "title=${title ?: ""} message=${message.toString().replace("\n", "\\n")} buttons=$buttons"
        }
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        dialog.window?.decorView?.let { collect(it) }
        return "${dialog.javaClass.simpleName} texts=$texts"
    }

    private fun describe(intent: Intent) = buildString {
        append(intent.action ?: intent.component?.className ?: "")
        intent.component?.let { if (intent.action != null) append(" ${it.className}") }
        intent.data?.let { append(" data=$it") }
        intent.type?.let { append(" type=$it") }
        intent.extras?.let { extras -> extras.keySet().forEach { key -> append(" $key=${extras.get(key).let { v -> if (v is Array<*>) v.joinToString(",", "[", "]") else v }}") } }
    }

    private fun screenshot(file: File) {
        val window = activity.window
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, android.os.Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
