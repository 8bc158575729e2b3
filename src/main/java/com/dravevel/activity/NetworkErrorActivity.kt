/*
 * Shows a network error screen with a single retry button. On creation it blanks the stored page
 * base URL. Retry swaps the button's listener for a no-op before starting MainActivity. The back
 * key finishes the activity and exits the whole process instead of returning to earlier screens.
 */
package com.dravevel.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravevel.MainActivity
import com.dravevel.databinding.ActivityNetworkErrorBinding
import com.dravevel.kit.PropertiesKit
import kotlin.system.exitProcess

class NetworkErrorActivity : AppCompatActivity() {

    companion object {
        fun onEmptyClick(view: View) { /* 空操作 */ }

        fun onRetryClick(activity: NetworkErrorActivity, view: View) {
            // 方便幂等操作防止连点
            Log.i("NetworkErrorActivity", "刷新重试")
            // After the first tap, every later tap reaches onEmptyClick, so rapid taps start
            // MainActivity only once; nothing in this activity puts the retry listener back.
            activity.binding.buttonErrorNetwork.setOnClickListener { onEmptyClick(it) }
            /* 打开主页面 */
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    private lateinit var binding: ActivityNetworkErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetworkErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 清空已经保存的网页地址
        with(PropertiesKit) { setProp("javascriptStorage", "pageBaseUrl", "") }
        // 点击重试重新打开主窗口
        binding.buttonErrorNetwork.setOnClickListener { onRetryClick(this, it) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 退出应用程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            exitProcess(0)
        }
        return super.onKeyDown(keyCode, event)
    }

}
