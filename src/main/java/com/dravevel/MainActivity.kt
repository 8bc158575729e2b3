/*
 * Hosts the app's web-view screen. onCreate stores the instance in a static field, installs a
 * crash handler, watches the view model's version-check flow, picks the page base URL, sets up
 * edge-to-edge drawing and cutout padding, sets the Compose content, then prunes old logs. Back
 * presses go first to the page's own history, and a quick second press ends the process. Every
 * coroutine runs on a main scope that onDestroy cancels.
 */
package com.dravevel

import com.dravevel.kit.ContextKit.checkAppVersion
import com.dravevel.kit.ContextKit.doInstallApk
import com.dravevel.kit.ContextKit.showToast

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebView

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.config.ExceptionCaptureConfig
import com.dravevel.kit.HttpKit
import com.dravevel.kit.PropertiesKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.service.api.AMapService
import com.dravevel.view.webview.AppWebView

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as its own coroutine scope, so each launch here is tied to this activity until onDestroy
 * cancels it.
 */
class MainActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    companion object {

        /**
         * Set to the newest instance in onCreate and reached through by other code; being
         * lateinit, reading it before the first onCreate throws.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: MainActivity
    }

    private var lastBackTime = -1L

    /**
     * Script run in the page to go back, preferring a router object on window when the page
     * defines one and falling back to browser history.
     */
    private val backEval = "(window.router || window.history).back()"

    /**
     * Registered as a field so it exists before the activity starts; whatever the settings screen
     * returns, installation is retried through doInstallApk.
     */
    val applyInstallationPermissionCallback = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { doInstallApk() }

    private fun initializationApp() {
        Thread.setDefaultUncaughtExceptionHandler(ExceptionCaptureConfig())
        launch {
            // repeatOnLifecycle restarts the collection each time the activity reaches STARTED and
            // cancels it when the activity falls below that, so version checks run only while it
            // is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WebViewViewModel.data.checkVersionStatus.collect {
                    this@MainActivity.checkAppVersion()
                }
            }
        }
        if (BuildingConfig.debug) {
            Logger.i("MainActivity", "initializationApp")
        }
    }

    private fun initializationLogger() = launch {
        // Remove cached log files whose date lies more than three days back, counted in days so
        // that a month or year boundary does not make a recent log look old
        val today = LocalDate.now()
        // listFiles gives null when the directory cannot be read, and then nothing is deleted; a
        // log dated four days back gives 4 and is removed, one three days back stays.
        this@MainActivity.cacheDir.listFiles()?.forEach {
            if (it.name.startsWith("log_") &&
                ChronoUnit.DAYS.between(LocalDate.parse(it.name.replace("log_", ""), DateTimeFormatter.BASIC_ISO_DATE), today) > 3) {
                it.delete()
            }
        }
        if (BuildingConfig.debug) {
            Logger.i("MainActivity", "initializationLogger")
        }
    }

    private fun initializationBrowser() {

        WebView.setWebContentsDebuggingEnabled(BuildingConfig.debug)

        val storageUrl = with(PropertiesKit) { getProp(
            "javascriptStorage",
            "pageBaseUrl") }
        // A non-blank stored base URL overrides the build's default, and the result is what
        // onKeyDown strips from page URLs.
        HttpKit.pageBaseUrl = if (storageUrl.isBlank()) {
            BuildingConfig.PAGE_BASE_URL
        } else {
            storageUrl
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        enableEdgeToEdge()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The top padding is the display cutout's safe inset, or 0 when there is no cutout. It
            // is read once the window is attached, since the insets are not there before.
            window.decorView.post {
                WebViewViewModel.data.topPadding.value = window.decorView.rootWindowInsets?.let {
                    if (it.displayCutout?.safeInsetTop != 0) {
                        it.displayCutout?.safeInsetTop
                    } else {
                        0
                    }
                } ?: 0
            }
        }

        setContent(content = ComposableSingletons.MainActivityKt.content)

        if (BuildingConfig.debug) {
            Logger.i("MainActivity", "initializationBrowser")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is set up like a new one, so the screen and the static context are
        // its own.
        if (savedInstanceState != null) {
            Logger.i("MainActivity", "onCreate restoreState")
        }
        context = this
        initializationApp()
        initializationBrowser()
        // Runs last and only launches a coroutine, so the file cleanup is not done inside onCreate
        // itself.
        initializationLogger()
        Logger.i("MainActivity", "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
        if (BuildingConfig.debug) {
            Logger.i("MainActivity", "onDestroy")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (BuildingConfig.debug) {
                Log.i("WebViewActivity", "onBack")
            }

            // The page URL minus the base; a null URL leaves isInHome true. An empty or
            // one-character remainder, or one with a pageCode query at the root, counts as the
            // home page.
            val url = AppWebView.webView.url?.replace(HttpKit.pageBaseUrl, "")
            var isInHome = true

            if (url != null) {
                isInHome = url.length < 2 || url.contains("/?pageCode=")
            }

            // Inside the app's pages the back press goes to the page script rather than to the
            // native history.
            if (AppWebView.webView.canGoBack() && !isInHome) {
                AppWebView.webView.evaluateJavascript(backEval, null)
                return true
            }
            // A second press within 1500 ms exits; otherwise the press time is kept and a hint is
            // shown. The key is consumed in every branch.
            if (System.currentTimeMillis() - lastBackTime < 1500) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("exit", true)
                // CLEAR_TOP with SINGLE_TOP hands the intent to the running instance through
                // onNewIntent, where the exit extra finishes it and ends the process.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
                return true
            } else {
                lastBackTime = System.currentTimeMillis()
                showToast(R.string.tips_exit_confirm)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("exit", false)) {
            Logger.e("MainActivity", "user manually exits")
            finish()
            exitProcess(0)
        }
        if (BuildingConfig.debug) {
            Logger.i("MainActivity", "onNewIntent")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The location call waits on this answer, granted or not.
        if (requestCode == AMapService.LOCATION_PERMISSION_REQUEST_CODE) AMapService.timer?.countDown()
    }

    override fun onResume() {
        super.onResume()
        if (BuildingConfig.debug) {
            Logger.i("MainActivity", "onResume")
        }
    }
}
