/*
 * Provides Activity helpers for toasts, confirm dialogs, in-app APK updates and an offline copy of
 * web pages, moving work between the UI thread and HttpKit.pool as each step needs. The update
 * path runs checkAppVersion, then checkVersionUpdate on the pool, then a confirm dialog, then
 * downloadAndInstall, then doInstallApk. The page path runs doCachePage, which calls doReadPages
 * for the remote link map and downloads entries missing from pages/_release. Both paths share
 * apkFile and the loadingNum progress counter. That counter drives a ticking dialog which closes
 * once the value reaches 99.9.
 */
package com.talrovio.wenlv.kit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.alibaba.fastjson.JSONObject
import com.talrovio.wenlv.BuildConfig
import com.talrovio.wenlv.R
import com.talrovio.wenlv.kit.FileKit.getAllFile
import com.talrovio.wenlv.kit.StringKit.extraction
import com.talrovio.wenlv.activity.NetworkErrorActivity
import com.talrovio.wenlv.model.WebViewViewModel
import com.talrovio.wenlv.service.HttpService
import java.io.File
import java.math.BigDecimal
import java.util.concurrent.Callable

@Suppress("unused")
object ContextKit {
    /**
     * Holds the downloaded APK waiting to be installed. downloadAndInstall sets it, doInstallApk
     * clears it after starting the installer, and cancelling the permission prompt drops it.
     */
    var apkFile: File? = null
    /**
     * Progress figure shown in the loading dialog. showLoadingDialog resets it to 1, addProgress
     * raises it on a pool thread, and onLoadingFinish sets it to 100. It is volatile so the
     * ticking thread sees that jump and stops.
     */
    @Volatile
    private var loadingNum = BigDecimal("0.1")

    fun Activity.showToast(message: String) {
        // Off the UI thread, the call re-posts itself through runOnUiThread and returns at once,
        // so the toast appears later.
        if (!isMainThread()) return runOnUiThread { showToast(message) }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs on a pool thread. Every path, including a caught exception, ends with
     * checkVersionStatus set to -1. The value 1 only decides whether a no-update toast is shown.
     */
    private fun Activity.checkVersionUpdate() {
        try {
            // An APP_ID of -1 skips the network call and is handled the same as no update.
            if (BuildConfig.APP_ID == -1) {
                if (WebViewViewModel.data.checkVersionStatus.value == 1) {
                    showToast("已是最新版本")
                }
                WebViewViewModel.data.checkVersionStatus.value = -1
                return
            }
            val appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: "0"
            WebViewViewModel.data.appVersion.value = appVersion
            val lastVersionInfo = HttpKit.getLastVersion(appVersion)
            val isUpdate = lastVersionInfo.getBoolean("IsUpdate")

            if (!isUpdate) {
                if (WebViewViewModel.data.checkVersionStatus.value == 1) {
                    showToast("已是最新版本")
                }
                WebViewViewModel.data.checkVersionStatus.value = -1
                return
            }

            var info = lastVersionInfo.getString("AppUpdateInfo")
            val version = lastVersionInfo.getString("VersionCode")

            if (info.isNullOrBlank()) {
                // Builds a default message when none is given, adding a "v" only if missing. "2.1"
                // shows as v2.1, and "v2.1" is left as is.
                info = "有新版本${if (version.startsWith("v")) "" else "v"}${version}，建议更新"
            }
            // The confirm callback runs on the UI thread, so the download is handed back to the
            // pool to keep network I/O off the main thread.
            confirm(info, "新版本更新", onConfirm = {
                HttpKit.pool.execute {
                    downloadAndInstall(lastVersionInfo, version)
                }
            }, confirmText = "更新", cancelText = "不用了")
        } catch (e: Throwable) {
            Log.e("Initialization", "check app version failed: ${e.message}", e)
        }

        WebViewViewModel.data.checkVersionStatus.value = -1
    }

    /**
     * On API 26+ without install permission, the user is asked first. Continue re-checks and
     * either retries or opens the settings page, while cancel discards apkFile.
     */
    fun Activity.doInstallApk() {
        if (Build.VERSION.SDK_INT >= 26 && !packageManager.canRequestPackageInstalls()) {
            return confirm("若要继续，则必须打开安装未知应用权限，是否继续？", "提示", onConfirm = {
                if (packageManager.canRequestPackageInstalls()) {
                    doInstallApk()
                } else {
                    applyInstallationPermission()
                }
            }, confirmText = "继续安装", cancelText = "算了", onCancel = { apkFile = null })
        } else if (!isMainThread()) {
            return runOnUiThread { doInstallApk() }
        }

        // A missing file or a directory throws. When called from downloadAndInstall, that
        // exception is caught and logged there, and apkFile is not cleared.
        apkFile.let {
            if (it == null || !it.exists() || it.isDirectory) {
                throw RuntimeException("install failed: file not exists")
            }
            Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The authority is the package name plus ".fileProvider", which must match the
                // FileProvider declared for the app. The read grant lets the installer open the
                // content URI.
                val uri = FileProvider.getUriForFile(
                    this@doInstallApk,
                    "${this@doInstallApk.packageName}.fileProvider",
                    it
                )
                setDataAndType(uri, "application/vnd.android.package-archive")
                startActivityForResult(this, 2)
            }
        }
        apkFile = null
    }

    /**
     * Opens this app's unknown-sources settings page with request code 1. The installer uses
     * request code 2.
     */
    private fun Activity.applyInstallationPermission() {
        if (isMainThread()) {
            Uri.fromParts("package", packageName, null).also {
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, it).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivityForResult(this, 1)
                }
            }
        } else {
            runOnUiThread { applyInstallationPermission() }
        }
    }

    private fun Activity.showLoadingDialog() {
        if (!isMainThread()) return runOnUiThread { showLoadingDialog() }

        // Resets progress to 1 before the ticker starts, so each new dialog counts up from the
        // beginning.
        loadingNum = BigDecimal("1")
        val dialog = AlertDialog.Builder(this).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Size and content view are set after show(), once the dialog window and its own layout
        // exist.
        dialog.window?.setLayout(600, 200)
        val view = View.inflate(this, R.layout.progress, null).apply {
            bringToFront()
        }
        dialog.setContentView(view)
        // If the layout has no download_msg view, no ticker starts and nothing here dismisses the
        // dialog.
        dialog.findViewById<TextView?>(R.id.download_msg)?.apply {
            HttpKit.pool.execute {
                showLoadingProgress(this@showLoadingDialog, this, dialog)
            }
        }
    }

    private fun Activity.downloadAndInstall(versionInfo: JSONObject, appVersion: String) {
        try {
            // The order matters: the dialog is shown, the download blocks this pool thread,
            // onLoadingFinish ends the ticker, and then the installer is launched. With app_name X
            // and version 2.1, the file is cacheDir/X_2.1.apk.
            showLoadingDialog()
            val downPath = versionInfo.getString("DownPath").replace("http://", "https://")
            apkFile = HttpKit.download(cacheDir.toString() + "/" +
                getString(R.string.app_name) + "_" + appVersion + ".apk", downPath)
            onLoadingFinish()
            doInstallApk()
        } catch (e: Throwable) {
            Log.e("Initialization", "check app version failed: ${e.message}", e)
        }
    }

    private fun onLoadingFinish() {
        loadingNum = BigDecimal("100")
    }

    @Suppress("SimplifiableCallChain")
    fun Activity.doCachePage() {
        // Called on the main thread, it re-runs on the pool, so the doReadPages call below runs
        // its request directly instead of blocking.
        if (isMainThread()) return HttpKit.pool.execute { doCachePage() }

        val readme = File(getExternalFilesDir(null).toString() + "/pages/_release")
        val currentIndex = doReadPages()
        // An empty map means the page list could not be fetched. The method returns quietly only
        // when local files include index.html. Otherwise it opens NetworkErrorActivity.
        if (currentIndex.isEmpty()) {
            if (readme.getAllFile()?.takeIf {
                    it.isEmpty() || it.any { file -> file.name == "index.html" }
                }?.isNotEmpty() == true) {
                return
            }
            Log.e("Initialization", "首次启动需要连接网络，请确认网络是否正常")
            showToast("首次启动需要连接网络，请确认网络是否正常")
            startActivity(Intent(this, NetworkErrorActivity::class.java))
            return
        }

        // Keys are paths relative to the pages folder with any trailing "#..." removed, so
        // .../pages/_release/js/app.js becomes /js/app.js.
        val url2Path = readme.getAllFile().associateBy {
            it.absolutePath.replace(readme.absolutePath, "").replace(Regex("#[/\\w]*$"), "")
        }

        currentIndex.forEach { (path, url) ->
            if (!isInsideFolder(readme, path)) {
                Log.w("Initialization", "忽略文件：$path")
                return@forEach
            }
            // The pattern captures the part before an optional short dotted segment and the
            // extension. Both /js/app.1a2b.js and /js/app.9f8e.js yield /js/app, which lets
            // different builds of one file be matched.
            val folderName = path.extraction("([/\\w_\\-]+)[\\.\\w]{0,9}\\.\\w+$") ?: ""

            // stale local copies of the same resource, and the local index page, are deleted; a resource is kept only on an exact path match
            val cached = url2Path.keys.any { local ->
                val currentFolderName = local.extraction("([/\\w_\\-]+)[\\.\\w]{0,9}\\.\\w+$") ?: ""
                // any() stops at the first exact match, so stale files later in iteration order
                // survive that pass. /index.html always returns false here, so it is deleted and
                // fetched again.
                if ((path == "/index.html" && local == path) || (folderName == currentFolderName && local != path)) {
                    url2Path[local]?.delete()
                    Log.i("Initialization", "更新文件：$path")
                    false
                } else {
                    local == path
                }
            }
            if (!cached) {
                showLoadingDialog()
                HttpKit.doDownloadPageRes(readme, path, url)
                onLoadingFinish()
            }
        }
    }

    private fun isInsideFolder(base: File, path: String): Boolean {
        return try {
            val basePath = base.canonicalFile.path
            // The separator suffix keeps a sibling such as _release2 from passing, and the folder
            // itself also fails the check.
            File(base, path).canonicalFile.path.startsWith(basePath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    fun Activity.doReadPages(): HashMap<String, String> {
        if (isMainThread()) {
            // From the main thread, the caller blocks on get() until the pool thread finishes the
            // request.
            return HttpKit.pool.submit(Callable { doReadPages() }).get()
        }

        val index = HttpService(HttpKit.pageBaseUrl, 3L).request()

        val urls = hashMapOf<String, String>()

        if (index.code != 200) {
            Log.e("Initialization", "获取页面列表失败")
            showToast("获取页面列表失败")
            return urls
        }
        // The index page itself is always listed and points at the base URL.
        urls["/index.html"] = HttpKit.pageBaseUrl

        Regex("(?>href|src)=\"([^\"]+)\"").findAll(index.data).forEach {
            for ((i, url) in it.groupValues.withIndex()) {
                // Group 0 is the whole attribute match, so only the captured value is used.
                if (i == 0 || url.isBlank()) continue
                // The stored path loses HttpKit.pathReg matches and any query, and gains a leading
                // slash. The fetch URL keeps the query, so src="js/a.js?v=3" maps /js/a.js to
                // base/js/a.js?v=3.
                var path = url.replace(HttpKit.pathReg, "")
                val v = path.indexOf("?")
                if (v != -1) {
                    path = path.substring(0, v)
                }
                if (!path.startsWith("/")) path = "/$path"
                val url2 = when {
                    url.startsWith("http") -> {
                        url
                    }
                    url.startsWith("/") -> {
                        HttpKit.pageBaseUrl + url
                    }
                    else -> {
                        HttpKit.pageBaseUrl + "/" + url
                    }
                }
                urls[path] = url2
            }
        }

        return urls
    }

    private fun showLoadingProgress(ctx: Activity, msg: TextView, dialog: AlertDialog) {
        addProgress(BigDecimal("99.9"), ctx, BigDecimal("1"), msg, dialog)
    }

    /**
     * Recurses once per tick of about 10 ms, adding 1 each time. Starting at 1, it stops after
     * about 99 ticks even if the download is still running, and stops sooner once onLoadingFinish
     * sets 100.
     */
    private fun addProgress(threshold: BigDecimal, ctx: Activity, progress: BigDecimal, msg: TextView, dialog: AlertDialog) {
        if (loadingNum < threshold) {
            ctx.runOnUiThread { updateProgressText(msg, ctx) }
            Thread.sleep(10)
            // The lock covers the read-modify-write, but onLoadingFinish assigns without taking
            // it.
            synchronized(this) { loadingNum += progress }
            addProgress(threshold, ctx, progress, msg, dialog)
        } else {
            ctx.runOnUiThread { dialog.dismiss() }
        }
    }

    private fun updateProgressText(msg: TextView, ctx: Activity) {
        // Replaces the literal "num" in the resource text with the current figure, such as 12.
        msg.text = ctx.resources.getString(R.string.tips_downloading).replace("num", loadingNum.toString())
    }

    fun Activity.checkAppVersion() {
        // Only runs while the status is not -1. Since every check ends by setting -1, repeated
        // calls do nothing until the status is set again.
        if (WebViewViewModel.data.checkVersionStatus.value != -1) {
            HttpKit.pool.execute { checkVersionUpdate() }
            return
        }
    }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun Activity.confirm(
        message: String,
        title: String? = null,
        hasCancel: Boolean = false,
        confirmText: String = "确定",
        cancelText: String = "取消",
        onCancel: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        if (!isMainThread()) {
            runOnUiThread { confirm(message, title, hasCancel, confirmText, cancelText, onCancel, onConfirm) }
            return
        }

        AlertDialog.Builder(this).apply {
            if (!title.isNullOrBlank()) setTitle(title)
            if (message.isNotBlank()) setMessage(message)
            // With hasCancel false, back and outside taps cannot close the dialog, so only the two
            // buttons, which are always present, can close it.
            setCancelable(hasCancel)
            // Exceptions from either callback are logged and not rethrown, so a failing handler
            // does not crash the dialog's click handling.
            setPositiveButton(confirmText) { _, _ ->
                try {
                    onConfirm()
                } catch (e: Throwable) {
                    Log.w("ContextKit.confirm", "do not throw in onConfirm function. message: ${with(StringKit) {
                        e.message.ifNullOrBlank { "null" } }}")
                }
            }
            setNegativeButton(cancelText) { _, _ ->
                try {
                    onCancel()
                } catch (e: Throwable) {
                    Log.w("ContextKit.confirm", "do not throw in onCancel function. message: ${with(StringKit) {
                        e.message.ifNullOrBlank { "null" } }}")
                }
            }
            create().show()
        }
    }
}
