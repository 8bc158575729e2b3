/*
 * Starts the app: every creation records this instance in the companion and installs a default
 * uncaught exception handler. Only a fresh start, not a restore from saved state, also launches a
 * coroutine that deletes old dated log files in the cache directory. It then picks the web page
 * base URL, either a cached value or a built-in address, and opens WebViewActivity. Coroutines run
 * in MainScope, which onDestroy cancels.
 */
package com.talrovio.wenlv

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dravevel.activity.WebViewActivity
import com.dravevel.config.ExceptionCaptureConfig
import com.dravevel.kit.HttpKit
import com.dravevel.kit.PropertiesKit
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    companion object {
        /**
         * 主界面上下文
         */
        lateinit var context: MainActivity
    }

    /**
     * 初始化应用程序
     */
    private fun initializationApp() {
        // 设置默认程序异常处理器
        Thread.setDefaultUncaughtExceptionHandler(ExceptionCaptureConfig())
    }

    /**
     * 初始化浏览器
     */
    private fun initializationBrowser() {
        // 设置网页调试配置是否允许
        WebView.setWebContentsDebuggingEnabled(false)
        // 是否从缓存中赋值网页基础请求地址不为空
        val cacheBaseUrl = with(PropertiesKit) { getProp("javascriptStorage", "pageBaseUrl") }
        // A blank string, which NetworkErrorActivity stores after a network failure, counts as no
        // cache, so the built-in address is used.
        val isCacheExist = cacheBaseUrl.isNotBlank()
        HttpKit.pageBaseUrl = if (isCacheExist) cacheBaseUrl else "https://h5.portal.example"
        // 打开网页视图页面
        startActivity(Intent(this, WebViewActivity::class.java))
    }

    /**
     * 初始化记录器
     */
    private fun initializationLogger(): Job = launch {
        // 获取当前日期
        val today = LocalDate.now()
        // 获取缓存目录下的所有文件
        val files = cacheDir.listFiles()
        // listFiles gives null when the directory can't be listed, and then nothing is deleted.
        // Names are read as "log_" followed by a yyyyMMdd date: a file dated four days before
        // today gives 4 > 3 and is deleted, while one dated three days back is kept.
        files?.forEach {
            // 是否判定为日志文件
            if (it.name.contains("log_")) {
                // 判定日志创建距离当前是否大于 3 天（按天计算，跨月跨年也正确）
                val isUnarchivable = ChronoUnit.DAYS.between(LocalDate.parse(it.name.replace("log_", ""), DateTimeFormatter.BASIC_ISO_DATE), today) > 3
                // 是否为无法归档的日志文件
                if (isUnarchivable) {
                    // 删除无法归档的日志文件
                    it.delete()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保存主界面上下文
        context = this
        // 初始化应用程序
        initializationApp()
        // 是否从销毁后重新创建：网页视图页面已由系统恢复，不再打开
        if (savedInstanceState != null) {
            Log.i("MainActivity", "onCreate restoreState")
            // The companion context and the exception handler are already set at this point, so
            // they hold on both the restore path and the fresh-start path.
            return
        }
        // 初始化记录器
        initializationLogger()
        // 初始化浏览器
        initializationBrowser()

        Log.i("MainActivity", "onCreate")
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which stops the log cleanup job if it is still running.
        cancel()
    }

}
