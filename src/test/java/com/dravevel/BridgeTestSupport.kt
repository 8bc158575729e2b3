package com.dravevel

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.inject.AndroidJsHandler
import com.dravevel.view.webview.AppWebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import kotlin.concurrent.thread

/** Records every script the app evaluates in a WebView, in order. */
@Implements(WebView::class)
class RecordingWebViewShadow : ShadowWebView() {
    /**
     * Records scripts for every WebView in a test using this shadow, including WebViewActivity's
     * browser.
     */
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts.add(script)
        super.evaluateJavascript(script, callback)
    }

    companion object {
        /**
         * Synchronized because bridge handlers may evaluate scripts from background threads while
         * the test reads the list.
         */
        val scripts: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    }
}

/**
 * Calls the bridge object the app registered on its WebView, as the page does, from a background
 * thread like the WebView's bridge thread, then lets the main looper settle. Returns the scripts
 * evaluated meanwhile.
 */
fun callBridge(method: String, params: String, callbackId: String = "cb1"): List<String> {
    // Cleared first so only this call's scripts are returned.
    RecordingWebViewShadow.scripts.clear()
    // AppWebView.webView must already be set by a launched activity. The cast fails if another
    // object sits under APP_INJECT_NAME.
    val bridge = shadowOf(AppWebView.webView).getJavascriptInterface(BuildingConfig.APP_INJECT_NAME) as AndroidJsHandler
    // join waits only for callNative itself; work it posts to the main looper runs in settle.
    thread { bridge.callNative(method, params, callbackId) }.join()
    settle()
    return RecordingWebViewShadow.scripts.toList()
}

/** Lets the main looper and the app's background work run until nothing is left. */
fun settle(rounds: Int = 20) {
    // Twenty rounds of 25 ms give background work about half a second to post back to the main
    // thread.
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }
}

/** Lets the main looper and background work run until [done] holds, for at most ten seconds. */
fun settleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // Stops when done holds or ten seconds pass. A timeout doesn't fail here, so callers assert
    // afterwards.
    while (!done() && System.currentTimeMillis() < end) settle(1)
    // A few extra rounds let work queued by the final step finish.
    settle(4)
}

/**
 * Builds the answer script the bridge evaluates, with result inside single quotes unescaped. For
 * example, ("a", "Android") gives window.nativeCallbacks['a']('Android').
 */
fun callbackScript(id: String, result: String) = "window.nativeCallbacks['$id']('$result')"

/**
 * Null when the clipboard was never set; only the first item's text is read.
 */
fun clipboardText(): String? = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
    .getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()

/** Where the app's services point in tests that do not start a stand-in: a closed local port. */
const val NO_SERVICE = "https://127.0.0.1:9/closed"

/**
 * Prefix of the location answer for callback id loc; the coordinates follow it.
 */
const val LOCATION_ANSWER = "window.nativeCallbacks['loc']('{\"latitude\":"

/** The location device: Robolectric's location manager holding a GPS fix; no app-version service to ask. */
fun locationDevice() {
    com.dravevel.kit.HttpKit.appVersionServiceUrl = NO_SERVICE
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(
        android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            // A fixed GPS fix at 30.259, 120.1485 with 5 m accuracy, stamped now.
            latitude = 30.259; longitude = 120.1485; accuracy = 5f; time = System.currentTimeMillis()
        })
    // AMap asks its location service (APSService, declared in the manifest) from the second request
    // on: Android creates and binds it (Robolectric would hand AMap a null binder), and the service
    // checks its caller against the installed app's signing certificate (any: the build signs nothing).
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(android.content.pm.Signature("0dd0"))
    val service = android.content.Intent(app, com.amap.api.location.APSService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(service.component,
        org.robolectric.Robolectric.buildService(com.amap.api.location.APSService::class.java, service).create().get().onBind(service))
}

/** Calls location on the bridge thread; [onRequest] answers the permission request, if one is made. */
fun locate(activity: android.app.Activity, onRequest: (Int) -> Unit = {}): String {
    RecordingWebViewShadow.scripts.clear()
    val bridge = shadowOf(AppWebView.webView).getJavascriptInterface(BuildingConfig.APP_INJECT_NAME) as AndroidJsHandler
    // Not joined, because location may wait for a permission answer that the loop below gives.
    thread { bridge.callNative("location", "{}", "loc") }
    var asked = false
    // Up to 300 rounds, each advancing the main looper one simulated second and sleeping 100 ms:
    // about 30 real seconds at most.
    repeat(300) {
        // Only the first permission request is answered.
        if (!asked) shadowOf(activity).lastRequestedPermission?.let { asked = true; onRequest(it.requestCode) }
        // Returns as soon as the location answer appears, ignoring other scripts.
        RecordingWebViewShadow.scripts.firstOrNull { it.startsWith(LOCATION_ANSWER) }?.let { return it }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        Thread.sleep(100)
    }
    throw AssertionError("no location answer")
}

