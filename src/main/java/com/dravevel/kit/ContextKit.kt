/*
 * Checks for an app update, downloads and installs the new APK, and provides the toast,
 * confirm-dialog and progress-dialog helpers that flow uses. checkAppVersion gets version data
 * from HttpKit and compares it with the installed versionName through compareVersion. After the
 * user agrees, it downloads to the cache dir on Dispatchers.IO while showLoadingDialog counts a
 * progress text up on HttpKit.pool. The file is parked in apkFile for doInstallApk. Most UI
 * helpers re-post themselves to the main thread when isMainThread is false, so they can be called
 * from any thread.
 */
package com.dravevel.kit

import com.dravevel.kit.StringKit.ifNullOrBlank

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.math.BigDecimal

object ContextKit {
    @Volatile
    private var loadingNum = "0.1".toBigDecimal()
    /**
     * Holds the downloaded APK between the download and doInstallApk. It is cleared once the
     * install intent starts, or when the user cancels the permission prompt.
     */
    var apkFile: File? = null

    /**
     * Returns true when newSegment ranks higher. A non-numeric segment outranks a numeric one: old
     * "5" and new "rc" gives true, while old "rc" and new "5" gives false.
     */
    private fun compareFourthSegments(oldSegment: String, newSegment: String): Boolean {
        val oldIsNumber = Regex("\\d+").matches(oldSegment)
        val newIsNumber = Regex("\\d+").matches(newSegment)
        if (oldIsNumber || newIsNumber) {
            if (!newIsNumber) {
                return true
            } else if (!oldIsNumber) {
                return false
            }

            // BigInteger lets long digit runs compare without overflow, and it compares by value,
            // so "10" beats "9".
            return newSegment.toBigInteger() > oldSegment.toBigInteger()
        }

        // When neither segment is numeric, a plain String comparison decides, so new "beta" beats
        // old "alpha".
        return newSegment > oldSegment
    }

    /**
     * Returns true only when newVersion is strictly newer. Example: old "1.2.3" and new "1.10.0"
     * match on segment 0, then 10 > 2 at segment 1 gives true. Equal versions give false.
     */
    private fun compareVersion(oldVersion: String, newVersion: String): Boolean {
        val oldParts = oldVersion.split(".")
        val newParts = newVersion.split(".")
        // Covers indices 0, 1 and 2. A non-numeric segment such as "2a" also falls to 0 through
        // toIntOrNull.
        for (i in 0..2) {
            // A missing or empty segment counts as 0
            val oldSegment = oldParts.getOrNull(i)?.toIntOrNull() ?: 0
            val newSegment = newParts.getOrNull(i)?.toIntOrNull() ?: 0
            if (newSegment > oldSegment) {
                return true
            } else if (newSegment < oldSegment) {
                return false
            }
        }
        val oldHasFourth = oldParts.size > 3
        val newHasFourth = newParts.size > 3
        if (oldHasFourth && newHasFourth) {
            return compareFourthSegments(oldParts[3], newParts[3])
        }
        return newHasFourth
    }

    /**
     * Opens the system "install unknown apps" page for this package. It launches through
     * MainActivity.context's launcher rather than startActivity.
     */
    private fun Activity.applyInstallationPermission() {
        if (!isMainThread()) {
            runOnUiThread { applyInstallationPermission() }
            return
        }
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
        MainActivity.context.applyInstallationPermissionCallback.launch(intent)
    }

    /**
     * Returns true when storage is usable now: below Android 11, or once all-files access is
     * granted. Otherwise it opens that settings page with request code 1 and returns false, so the
     * caller has to try again later.
     */
    fun Activity.requestStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true
        } else if (Environment.isExternalStorageManager()) {
            return true
        } else {
            val uri = Uri.fromParts("package", packageName, null)
            startActivityForResult(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri), 1)
            return false
        }
    }

    private fun Activity.showLoadingDialog() {
        if (!isMainThread()) {
            runOnUiThread { showLoadingDialog() }
            return
        }
        // Resetting to 1 starts every dialog's count afresh, even when an earlier count has
        // finished.
        loadingNum = "1".toBigDecimal()
        val dialog = AlertDialog.Builder(this).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // 设置对话框显示
        dialog.show()
        dialog.window?.setLayout(600, 200)

        // The progress layout replaces the dialog's content after show(). The counter needs its
        // download_msg TextView and returns without starting if that view is absent.
        val view = View.inflate(this, R.layout.view_download_progress, null)
        view.bringToFront()
        dialog.setContentView(view)
        val textView = dialog.findViewById<TextView>(R.id.download_msg) ?: return
        val activity = this
        HttpKit.pool.execute {
            // Counting from 1 by 1 below 99.9 shows 1 through 99. The dialog closes when the value
            // reaches 100.
            addProgress(99.9.toBigDecimal(), activity, 1.toBigDecimal(), textView, dialog)
        }
    }

    // Counts the progress text up in steps until maxNum is reached, then closes the dialog
    private fun addProgress(
        maxNum: BigDecimal,
        activity: Activity,
        addNum: BigDecimal,
        textView: TextView,
        dialog: AlertDialog
    ) {
        // Each step calls itself again instead of looping. Starting from 1 with step 1, the depth
        // stays near 99 calls.
        if (loadingNum < maxNum) {
            activity.runOnUiThread {
                textView.text = activity.getString(R.string.tips_downloading).replace("%num%", loadingNum.toString())
            }
            // At 10 ms per step, a count from 1 reaches 100 after about one second unless
            // onLoadingFinish jumps it there first.
            Thread.sleep(10)
            loadingNum = loadingNum.add(addNum)
            addProgress(maxNum, activity, addNum, textView, dialog)
        } else {
            activity.runOnUiThread {
                dialog.dismiss()
            }
        }
    }

    /**
     * Setting 100 fails the next loadingNum < maxNum check, which ends the counting thread and
     * dismisses the dialog.
     */
    private fun onLoadingFinish() {
        loadingNum = "100".toBigDecimal()
    }

    suspend fun MainActivity.checkAppVersion() {
        val activity = this
        // A status of -1 marks the check as done. A status of 1 also shows the "already upgraded"
        // toast when no update is found.
        if (WebViewViewModel.data.checkVersionStatus.value == -1) {
            return
        }
        try {
            // An APP_ID of -1 skips the server request entirely.
            if (BuildingConfig.APP_ID == -1) {
                if (WebViewViewModel.data.checkVersionStatus.value == 1) {
                    activity.showToast(R.string.tips_already_upgrade)
                }
                WebViewViewModel.data.checkVersionStatus.value = -1
                return
            }
            val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
            val oldVersion = info.versionName ?: "0"

            val data = HttpKit.getLastVersion(oldVersion)
            val downloadPath =
                data["DownPath"]?.jsonPrimitive?.contentOrNull?.replace("http://", "https://") ?: return

            val title = data["AppUpdateInfo"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
            // A missing VersionCode becomes "". That splits into one empty segment read as 0 with
            // no fourth segment, so compareVersion always returns false for it.
            val newVersion = data["VersionCode"]?.jsonPrimitive?.contentOrNull ?: ""
            if (!compareVersion(oldVersion, newVersion)) {
                if (WebViewViewModel.data.checkVersionStatus.value == 1) {
                    activity.showToast(R.string.tips_already_upgrade)
                }
                WebViewViewModel.data.checkVersionStatus.value = -1
                return
            }
            var message = title
            if (message.isNullOrBlank()) {
                message = activity.getString(R.string.tips_upgrade_message)
                    .replace("%version%", (if (newVersion.startsWith("v")) "" else "v") + newVersion)
            }
            activity.confirm(
                message,
                activity.getString(R.string.tips_upgrade_title),
                confirmText = activity.getString(R.string.button_confirm_upgrade),
                cancelText = activity.getString(R.string.button_cancel),
                onConfirm = {
                    activity.launch(Dispatchers.IO) {
                        try {
                            activity.showLoadingDialog()
                            val path = "${activity.cacheDir}/${activity.getString(R.string.app_name)}_$newVersion.apk"
                            // Canonicalising catches a version containing separators or "..". For
                            // example, "1/../../x" resolves outside cacheDir, so the download
                            // never starts.
                            if (File(path).canonicalFile.parentFile != activity.cacheDir.canonicalFile) {
                                throw IllegalArgumentException("invalid version: $newVersion")
                            }
                            val file = HttpKit.download(path, downloadPath)
                            // apkFile must be set before doInstallApk, which reads it.
                            onLoadingFinish()
                            apkFile = file
                            activity.doInstallApk()
                        } catch (e: Throwable) {
                            Log.e("Initialization", "check app version failed: ${e.message}", e)
                        }
                    }
                }
            )
        } catch (e: Throwable) {
            Log.e("Initialization", "check app version failed: ${e.message}", e)
        }
        // Reached right after the confirm dialog is posted, not after the user answers, and also
        // after a caught error.
        WebViewViewModel.data.checkVersionStatus.value = -1
    }

    /**
     * Without the install permission, this asks first. On confirm it retries if the permission
     * arrived meanwhile, otherwise it opens the settings page.
     */
    fun Activity.doInstallApk() {
        if (!packageManager.canRequestPackageInstalls()) {
            confirm(
                getString(R.string.tips_install_message),
                getString(R.string.tips),
                confirmText = getString(R.string.button_confirm_install),
                cancelText = getString(R.string.button_cancel),
                onCancel = { apkFile = null },
                onConfirm = {
                    if (packageManager.canRequestPackageInstalls()) {
                        doInstallApk()
                    } else {
                        applyInstallationPermission()
                    }
                }
            )
            return
        }
        if (!isMainThread()) {
            runOnUiThread { doInstallApk() }
            return
        }
        val file = apkFile
        if (file == null || !file.exists() || file.isDirectory) {
            // A missing file is thrown as a RuntimeException rather than reported to the user.
            throw RuntimeException("install failed: file not exists")
        }
        // 通过Intent安装APK文件
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // FileProvider builds a content URI, which the installer reads through the granted read
        // permission. The authority must match the declared provider, and the file must lie under
        // its configured paths, or getUriForFile throws.
        val apkUri = FileProvider.getUriForFile(this, packageName + ".fileProvider", file)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        if (BuildingConfig.debug) {
            Logger.i("Initialization", "开始安装：${file.absolutePath}")
        }
        startActivityForResult(intent, 2)
        // Cleared right after launch, so a second call throws until a new download sets apkFile
        // again.
        apkFile = null
    }

    fun Activity.showToast(message: String) {
        if (!isMainThread()) {
            runOnUiThread { showToast(message) }
            return
        }
        if (BuildingConfig.debug) {
            Logger.i("Toast", message)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun Activity.showToast(resId: Int) {
        // The string is resolved on the calling thread before the overload re-posts to the UI
        // thread.
        val message = getString(resId)
        showToast(message)
    }

    fun Activity.confirm(
        message: String,
        title: String? = null,
        hasCancel: Boolean = false,
        confirmText: String = getString(R.string.button_confirm),
        cancelText: String = getString(R.string.button_cancel),
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {},
    ) {
        // Re-posts with every argument. Default texts were already resolved on the calling thread.
        if (!isMainThread()) {
            runOnUiThread {
                confirm(message, title, hasCancel, confirmText, cancelText, onCancel, onConfirm)
            }
            return
        }
        val builder = AlertDialog.Builder(this)
        if (!title.isNullOrBlank()) {
            builder.setTitle(title)
        }
        if (message.isNotBlank()) {
            builder.setMessage(message)
        }
        // With hasCancel false, back press and outside touches do not close the dialog, so only
        // the two buttons dismiss it.
        builder.setCancelable(hasCancel)
        builder.setPositiveButton(confirmText) { _, _ ->
            try {
                onConfirm()
            } catch (e: Throwable) {
                // Exceptions from the callbacks are caught and logged as warnings, so a throwing
                // callback does not escape the click handler.
                Logger.w(
                    "ContextKit.confirm",
                    "do not throw in onConfirm function. message: ${e.message.ifNullOrBlank { "null" }}"
                )
            }
        }
        builder.setNegativeButton(cancelText) { _, _ ->
            try {
                onCancel()
            } catch (e: Throwable) {
                Logger.w(
                    "ContextKit.confirm",
                    "do not throw in onCancel function. message: ${e.message.ifNullOrBlank { "null" }}"
                )
            }
        }
        builder.create().show()
    }

    fun Activity.copyToClipboard(str: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "str" is only the clip's label. The copied text is str itself.
        val clip = ClipData.newPlainText("str", str)
        clipboard.setPrimaryClip(clip)
    }

    /** Logs the WebView implementation the pages run in. */
    fun Activity.checkBrowserVersion(browser: WebView) {
        // Prints "null" for the version when no WebView package is reported.
        Logger.i("WebViewActivity", "browser: ${WebView.getCurrentWebViewPackage()?.versionName}, ${browser.settings.userAgentString}")
    }

    fun isMainThread(): Boolean {
        // A thread without a Looper gets null from myLooper, so this returns false.
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
