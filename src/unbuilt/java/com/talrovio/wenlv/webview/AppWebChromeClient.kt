/*
 * Runs the page's file chooser and mirrors page state into the app. onShowFileChooser keeps the
 * page's callback, offers a gallery picker plus a camera capture into a new MediaStore entry, and
 * launches a chooser through the current WebViewActivity.context. The result returns through the
 * companion's onActivityResult, which answers the stored callback and clears both pending fields.
 * Console output goes to the log, load progress and title go to WebViewViewModel.data, and page
 * permission requests wait on a user dialog. Every path reads WebViewActivity.context, so it must
 * be set before the WebView calls in.
 */
package com.talrovio.wenlv.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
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
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import com.talrovio.wenlv.activity.WebViewActivity
import com.talrovio.wenlv.model.WebViewViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Single shared instance, so only one file chooser request is tracked at a time; its launcher is
 * registered under one key with the current WebViewActivity.context each time a chooser opens.
 */
class AppWebChromeClient private constructor() : WebChromeClient() {

    companion object {

        private const val TAG = "Browser.WebChromeClient"

        val client = AppWebChromeClient()

        /**
         * On RESULT_OK the picked content Uri wins, and the camera Uri is the fallback. For
         * example, a capture that returns no data but had cameraImageUri set yields a one-item
         * array of that Uri. Any other result code passes null, so the request is still answered.
         * Clearing both fields afterwards leaves no request pending.
         */
        private fun onActivityResult(client: AppWebChromeClient, result: ActivityResult) {
            val filePathCallback = client.filePathCallback
            val cameraImageUri = client.cameraImageUri
            val resultArray = if (result.resultCode == Activity.RESULT_OK) {
                val fileUri = result.data?.data
                fileUri?.let {
                    arrayOf(it)
                } ?: cameraImageUri?.let {
                    arrayOf(it)
                }
            } else {
                null
            }
            filePathCallback?.onReceiveValue(resultArray) // 回传选中的文件
            client.filePathCallback = null // 重置引用
            client.cameraImageUri = null
        }

    }

    /**
     * This is a getter, so each read registers a fresh launcher under TAG with the current
     * activity's registry. Results are routed to the companion handler for this shared client.
     */
    private val callback: ActivityResultLauncher<Intent>
        get() = WebViewActivity.context.activityResultRegistry.register(TAG, StartActivityForResult()) { result ->
            onActivityResult(this, result)
        }
    /**
     * This is the page's pending request, and it is null when no chooser is open.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This is the MediaStore entry the camera writes to, used when the result carries no data.
     */
    private var cameraImageUri: Uri? = null

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // The previous request is answered with null before it is replaced, so it is not left
        // waiting.
        this.filePathCallback?.onReceiveValue(null) // 清理旧引用
        this.filePathCallback = filePathCallback

        val accept = fileChooserParams.acceptTypes.joinToString(",")
        val accept2Video = accept.contains("video/")

        // 创建相册选择Intent
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // acceptTypes joined with commas is not a valid single MIME type, so only a single
            // type is set and EXTRA_MIME_TYPES carries the real list; otherwise any type.
            type = fileChooserParams.acceptTypes.singleOrNull()?.takeIf { it.contains("/") } ?: "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.acceptTypes)
        }

        // 处理相机拍摄
        val cameraIntent = if (accept2Video) {
            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        } else {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        }
        val context = WebViewActivity.context
        context.packageManager.apply {
            // An output Uri is created only when some app can handle the capture intent.
            if (cameraIntent.resolveActivity(this) != null) {
                cameraImageUri = if (accept2Video) {
                    createVideoUri()
                } else {
                    createImageUri()
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            }
        }
        // 创建选择器
        val chooser = Intent.createChooser(galleryIntent, "请选择文件来源")
        // The camera intent is listed beside the gallery picker as an extra choice.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent)) // 添加相机选项

        // 启动选择器
        callback.launch(chooser)
        // Returning true tells the WebView this client will answer filePathCallback.
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning true marks the message as handled after it is written to the log.
        Log.i("Browser.console", "${consoleMessage.message()}(Line:${consoleMessage.lineNumber()})[Source:${consoleMessage.sourceId()}]")
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Below 100 flags loading and writes only when the flag is not already true. At 100 the
        // flag is cleared.
        if (newProgress < 100) {
            if (WebViewViewModel.data.isLoading.value != true) { // 防止重复设置
                WebViewViewModel.data.isLoading.value = true
            }
        } else {
            WebViewViewModel.data.isLoading.value = false
        }
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is passed through unchanged.
        WebViewViewModel.data.pageTitle.value = title
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        Log.i(TAG, "request permission => origin: ${request.origin}, resources: ${request.resources}")
        // The page gets either all requested resources or none. Dismissing the dialog counts as a
        // deny.
        AlertDialog.Builder(WebViewActivity.context)
            .setTitle("权限请求")
            .setMessage("${request.origin} 请求使用以下权限：\n${request.resources.joinToString("\n")}")
            .setPositiveButton("允许") { _, _ -> request.grant(request.resources) }
            .setNegativeButton("拒绝") { _, _ -> request.deny() }
            .setOnCancelListener { request.deny() }
            .show()
    }

    // 创建图片Uri
    private fun createImageUri(): Uri? {
        // This inserts a JPEG row under Pictures named from the current time as yyyyMMdd_HHmmss.
        // It returns null if the insert yields no Uri.
        WebViewActivity.context.apply {
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())}.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            })
        }
    }

    // 创建视频Uri
    private fun createVideoUri(): Uri? {
        // This is the same as the image case, but with an MP4 row under Movies.
        WebViewActivity.context.apply {
            return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "VID_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())}.mp4")
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            })
        }
    }

}
