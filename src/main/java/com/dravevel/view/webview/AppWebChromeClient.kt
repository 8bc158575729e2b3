/*
 * Connects a WebView's browser-side callbacks to the app: page progress and title go into
 * WebViewViewModel, console output goes to the log, and permission requests are granted only to
 * the page's own origin. File choosing opens a system chooser that offers both a document picker
 * and a camera capture. filePathCallback and cameraImageUri hold that request's state until the
 * result lambda answers the WebView and clears both. Every call uses MainActivity.context, so the
 * current activity must be set before the WebView calls in.
 */
package com.dravevel.view.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dravevel.MainActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.model.WebViewViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The private constructor leaves the companion's client as the only instance, so every WebView
 * using it shares one pending chooser state.
 */
class AppWebChromeClient private constructor() : WebChromeClient() {

    /**
     * Set by onShowFileChooser and answered once, either by the result lambda or by the next
     * chooser call.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * MediaStore entry made before the camera starts, reported back when the result carries no
     * data Uri.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Registered under one key with the registry of the MainActivity showing now, each time a
     * chooser opens, so a recreated activity launches it and gets its result.
     */
    private val callback: ActivityResultLauncher<Intent> get() = MainActivity.context.activityResultRegistry.register(TAG, ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        var results: Array<Uri>? = null
        // A pick returns its Uri in data, while a capture written to EXTRA_OUTPUT usually does
        // not, so the camera entry is the fallback; a cancelled result leaves results null.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.data
            results = if (data != null) arrayOf(data) else cameraImageUri?.let { arrayOf(it) }
        }
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
        cameraImageUri = null
    }

    /**
     * Pages from other origins are denied. For the app's own origin, a video-capture request
     * triggers an Android CAMERA request (request code 1001) if that permission is missing. Every
     * requested resource is then granted at once, without waiting for the user's answer.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        Log.i(TAG, "request permission => origin: ${request.origin}, resources: ${request.resources.joinToString()}")
        if (!isAppOrigin(request.origin)) {
            request.deny()
            return
        }
        for (resource in request.resources) {
            if (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                if (ContextCompat.checkSelfPermission(MainActivity.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.context, arrayOf(Manifest.permission.CAMERA), 1001)
                }
                break
            }
        }
        request.grant(request.resources)
    }

    private fun isAppOrigin(origin: Uri?): Boolean {
        // Matches on scheme, host and port. Uri.getPort gives -1 when no port is written, so an
        // origin stating :443 does not match a base URL that leaves it out.
        if (origin == null) return false
        val base = Uri.parse(BuildingConfig.PAGE_BASE_URL)
        return base.host != null &&
            origin.scheme.equals(base.scheme, ignoreCase = true) &&
            origin.host.equals(base.host, ignoreCase = true) &&
            origin.port == base.port
    }

    @SuppressLint("SimpleDateFormat")
    private fun createImageUri(): Uri? {
        val contentResolver = MainActivity.context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        // Returns null if the insert fails. The name is timestamped to the second.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    @SuppressLint("SimpleDateFormat")
    private fun createVideoUri(): Uri? {
        val contentResolver = MainActivity.context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DISPLAY_NAME, "VID_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())}.mp4")
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.i("Browser.console", "${consoleMessage.message()}(Line:${consoleMessage.lineNumber()})[Source:${consoleMessage.sourceId()}]")
        // True marks the message handled, so it is only logged here.
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress < 100) {
            // Checks first so repeated progress ticks below 100 don't rewrite a value that is
            // already true.
            if (!WebViewViewModel.data.isLoading.value) WebViewViewModel.data.isLoading.value = true
        } else {
            WebViewViewModel.data.isLoading.value = false
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is stored as an empty string.
        WebViewViewModel.data.pageTitle.value = title ?: ""
        if (BuildingConfig.debug) Log.i(TAG, "新标题：$title")
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
        // Answers any chooser still pending with null so that request ends before it is replaced.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback

        val mimeType = fileChooserParams.acceptTypes.joinToString(",")
        val isVideoSelection = mimeType.contains("video/")
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Several accept types are no single MIME type: the intent then takes any type and
        // EXTRA_MIME_TYPES carries the list.
        fileIntent.type = fileChooserParams.acceptTypes.singleOrNull()?.takeIf { it.contains("/") } ?: "*/*"
        fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.acceptTypes)
        val captureIntent = if (isVideoSelection) Intent(MediaStore.ACTION_VIDEO_CAPTURE) else Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A MediaStore entry is made only when some camera app can handle the capture intent.
        if (captureIntent.resolveActivity(MainActivity.context.packageManager) != null) {
            cameraImageUri = if (isVideoSelection) createVideoUri() else createImageUri()
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        }
        val chooserIntent = Intent.createChooser(fileIntent, "请选择文件来源")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
        callback.launch(chooserIntent)
        // True tells the WebView this chooser is handled and filePathCallback will be answered.
        return true
    }

    companion object {

        private const val TAG = "Browser.WebChromeClient"

        val client: AppWebChromeClient = AppWebChromeClient()

    }

}
