/*
 * Calls AppWebViewClient and AppWebChromeClient directly on AppWebView.webView with hand-made
 * requests, errors, SSL handlers and permission requests. It checks what they start, show or
 * change. The first test covers load errors, SSL errors, link handling and image loading. The
 * second covers progress, the title and web permission requests. WebViewViewModel.data is static,
 * so the values read there are the last ones any client call wrote.
 */
package com.dravevel.view.webview

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.dravevel.MainActivity
import com.dravevel.NO_SERVICE
import com.dravevel.activity.NetworkErrorActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.kit.HttpKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewClientsTest {
    private lateinit var activity: MainActivity
    /**
     * Read from the static field on each use.
     */
    private val webView get() = AppWebView.webView

    @Before
    fun launch() {
        HttpKit.appVersionServiceUrl = NO_SERVICE
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    /**
     * Every request here claims the main frame. The two error calls differ only by URL:
     * cdn.example/x.js starts nothing, while PAGE_BASE_URL opens NetworkErrorActivity.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A host-lookup failure, the error a missing network gives.
     */
    private val loadError = object : WebResourceError() {
        override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
    }

    @Test
    fun pageClientRoutesErrorsAndLinks() {
        val client = AppWebViewClient.client
        client.onReceivedError(webView, request("https://cdn.example/x.js"), loadError)
        assertNull(shadowOf(activity).nextStartedActivity)
        client.onReceivedError(webView, request(BuildingConfig.PAGE_BASE_URL), loadError)
        assertEquals(NetworkErrorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        var cancelled = false
        // Only cancel is overridden; the flag shows the client cancels an untrusted certificate
        // for the app's own page.
        client.onReceivedSslError(webView, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, BuildingConfig.PAGE_BASE_URL))
        assertTrue(cancelled)

        // The link is loaded once, by the client, which tells the WebView not to load it again.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://h5.portal.example/next")))
        assertEquals("https://h5.portal.example/next", shadowOf(webView).lastLoadedUrl)
        // The bridge scheme is consumed: true is returned and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("wvjbscheme://__BRIDGE_LOADED__")))
        assertNull(shadowOf(activity).nextStartedActivity)

        // With no app for tel:, the client still returns true and shows a toast instead of
        // starting anything.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")))
        assertEquals("未找到可以打开此链接的应用", ShadowToast.getTextOfLatestToast())
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        // Once an app resolves the link, the client starts a VIEW intent with the link as its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:10086")))
        assertEquals("tel:10086", shadowOf(activity).nextStartedActivity.dataString)

        webView.settings.loadsImagesAutomatically = false
        // onPageFinished turns image loading back on.
        client.onPageFinished(webView, BuildingConfig.PAGE_BASE_URL)
        assertTrue(webView.settings.loadsImagesAutomatically)
    }

    /**
     * Records grant and deny so the test can check which one the client called.
     */
    private fun permissionRequest(origin: String, vararg resources: String) = object : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse(origin)
        override fun getResources() = arrayOf(*resources)
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() { denied = true }
    }

    @Test
    fun chromeClientTracksLoadingTitleAndGrantsOnlyTheAppOrigin() {
        val client = AppWebChromeClient.client
        // Progress 40 counts as loading and 100 as done.
        client.onProgressChanged(webView, 40)
        assertTrue(WebViewViewModel.data.isLoading.value)
        client.onProgressChanged(webView, 100)
        assertFalse(WebViewViewModel.data.isLoading.value)
        client.onReceivedTitle(webView, "景区导览")
        assertEquals("景区导览", WebViewViewModel.data.pageTitle.value)
        // A null title is stored as an empty string.
        client.onReceivedTitle(webView, null)
        assertEquals("", WebViewViewModel.data.pageTitle.value)

        val own = permissionRequest(BuildingConfig.PAGE_BASE_URL, PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        client.onPermissionRequest(own)
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), own.granted!!.toList())
        // Granting video capture to the page also asks the activity for the Android CAMERA
        // permission.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        val other = permissionRequest("https://evil.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        client.onPermissionRequest(other)
        // Another origin is denied and nothing is granted.
        assertTrue(other.denied)
        assertNull(other.granted)
    }
}
