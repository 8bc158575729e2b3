/*
 * Hosts the app's main web page in a WebView and wires native chrome around it: a tab bar with
 * title, back and share buttons, a loading indicator, and a bottom-sheet share menu. Shared
 * view-model state flows drive the chrome, and each value is applied only while the screen is at
 * least started. onCreate must run before anything reads the companion's binding or context. The
 * system back key is routed into the page's own router until the page counts as home; after that,
 * two presses within 1.5 seconds exit through MainActivity. Pause and resume hand pending APK
 * installs and WebView timers back and forth with the rest of the app.
 */
package com.dravevel.activity

import com.dravevel.kit.ContextKit.checkAppVersion
import com.dravevel.kit.ContextKit.copyToClipboard
import com.dravevel.kit.ContextKit.doInstallApk
import com.dravevel.kit.ContextKit.showToast
import com.dravevel.kit.StringKit.ifNullOrBlank
import com.dravevel.kit.StringKit.parseIconFont

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dravevel.MainActivity
import com.dravevel.R
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.databinding.ActivityWebviewBinding
import com.dravevel.kit.ContextKit
import com.dravevel.kit.HttpKit
import com.dravevel.kit.StringKit
import com.dravevel.model.WebViewViewModel
import com.dravevel.service.AMapService
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import com.dravevel.kit.ContextKit.checkBrowserVersion

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class WebViewActivity: AppCompatActivity(){
    /**
     * Holds the most recently created instance and its binding for code outside this class;
     * reading either before the first onCreate throws, and each new instance overwrites both.
     */
    companion object{
        lateinit var binding: ActivityWebviewBinding
        lateinit var context: WebViewActivity
    }

    /**
     * Starts at -1 so the first back press always falls into the toast branch, since now minus -1
     * is far above 1500.
     */
    private var lastBackTime: Long = -1
    /**
     * Uses the page's router when it has one, otherwise the browser history, so page-side
     * navigation handles the step back.
     */
    private val backEval: String = "(window.router || window.history).back()"

    /**
     * Builds one row per share entry, with its icon, title and click action, inside a fully
     * expanded bottom sheet. Tapping a row runs its action and then closes the sheet.
     */
    private fun shareWebPage(){
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.view_share_popup)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val shareItemsContainer = dialog.findViewById<LinearLayout>(R.id.share_items_container)!!
        val cancelBtn = dialog.findViewById<TextView>(R.id.share_cancel_btn)!!
        // A WebView with no loaded page gives an empty link here.
        val shareLinkUrl = binding.browser.url ?: ""
        listOf(
                AppShareDTO().apply {
                    title = getString(R.string.button_share_wechat_friend)
                    image = "&#xe700;"
                    url = shareLinkUrl
                    channel = "WECHAT_FRIEND"
                    imageType = "ICON_FONT"
                    // Inside the action, title and image refer to this entry; they are replaced by
                    // the page title and null, and then the entry itself goes to the share
                    // service. A failure shows its message, or a fixed login-failure tip when the
                    // message is blank.
                    action = {
                        title = binding.browser.title ?: "你的好友邀请下载App"
                        image = null
                        val result = kotlin.runCatching {
                            ApiService.getAdapter<WechatService>("WECHAT").doShare(this)
                        }
                        result.exceptionOrNull()?.let {
                            val message = it.message
                            if(!message.isNullOrBlank()){
                                this@WebViewActivity.showToast(message)
                            }else{
                                this@WebViewActivity.showToast(R.string.tips_wechat_login_failed)
                            }
                        }
                    }
                },
                AppShareDTO().apply {
                    title = getString(R.string.button_share_wechat_zone)
                    image = "&#xe84b;"
                    url = shareLinkUrl
                    channel = "WECHAT_ZONE"
                    imageType = "ICON_FONT"
                    // Same flow as the friend entry, but a blank failure message shows the
                    // low-version tip instead.
                    action = {
                        title = binding.browser.title ?: "你的好友邀请下载App"
                        image = null
                        val result = kotlin.runCatching {
                            ApiService.getAdapter<WechatService>("WECHAT").doShare(this)
                        }
                        result.exceptionOrNull()?.let {
                            val message = it.message
                            if(!message.isNullOrBlank()){
                                this@WebViewActivity.showToast(message)
                            }else{
                                this@WebViewActivity.showToast(R.string.tips_wechat_share_version_low)
                            }
                        }
                    }
                },
                AppShareDTO().apply {
                    title = getString(R.string.button_share_copy_link)
                    image = "&#xe767;"
                    channel = "COPY_LINK"
                    imageType = "ICON_FONT"
                    // This entry never sets its own url; it copies the link that was captured when
                    // the sheet opened.
                    action = {
                        this@WebViewActivity.copyToClipboard(shareLinkUrl)
                        this@WebViewActivity.showToast(R.string.tips_copy_success)
                    }
                },
        ).forEach {
            val item = LayoutInflater.from(this).inflate(R.layout.view_share_item, shareItemsContainer, false)
            // Any other image type leaves both icon views hidden, so the row shows only its title.
            when(it.imageType){
                "ICON_FONT" -> {
                    val iconFont = item.findViewById<TextView>(R.id.shareIconFont)!!
                    iconFont.visibility = View.VISIBLE
                    iconFont.text = it.image?.let { iconFontRef ->
                        iconFontRef.parseIconFont()
                    }
                }
                "IMAGE" -> {
                    val icon = item.findViewById<ImageView>(R.id.shareIcon)!!
                    icon.visibility = View.VISIBLE;
                    icon.setImageURI(Uri.parse(it.image!!))
                }
            }
            item.findViewById<TextView>(R.id.shareTitle)!!.text = it.title
            item.setOnClickListener { _ ->
                it.action?.invoke()
                dialog.dismiss()
            }
            shareItemsContainer.addView(item)
        }
        cancelBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 means the install permission screen. On success the pending APK is
        // installed; on failure a tip is shown. Code 2 shows the cancel-upgrade tip only when the
        // result is not OK.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                1 -> {
                    if(ContextKit.apkFile != null){
                        doInstallApk()
                    }
                }
            }
        }else{
            when(requestCode){
                1 -> {
                    showToast(R.string.tips_require_install_permission)
                }
                2 -> {
                    showToast(R.string.tips_cancel_upgrade)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = this
        enableEdgeToEdge()
        // initialization
        AMapService.init(this)

        // Stops the system from drawing its contrast scrim behind the navigation bar, which would
        // cover the edge-to-edge layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            window.isNavigationBarContrastEnforced = false
        }
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the WebView history is restored, and no URL is loaded and no version
        // check started below; the insets listener, the click handlers and the observers are
        // registered either way.
        if(savedInstanceState != null){
            binding.browser.restoreState(savedInstanceState)
            Log.i("WebViewActivity", "onCreate restoreState")
        }
        // Pads the tab bar by the larger cutout or system-bar insets and publishes the top inset
        // for the page. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val insetPadding = insets.getInsets(WindowInsetsCompat.Type.displayCutout()
                    or WindowInsetsCompat.Type.systemBars())
            WebViewViewModel.data.topPadding.value = insetPadding.top
            binding.tabBar.setPadding(insetPadding.left, insetPadding.top, insetPadding.right, insetPadding.bottom)
            insets
        }

        setLoading(true)
        // handle events
        binding.backBtn.setOnClickListener { binding.browser.evaluateJavascript(backEval, null) }
        binding.shareBtn.setOnClickListener { shareWebPage() }
        // The flow emits its current value on collection, so the version check runs each time the
        // screen starts as well as on every later status change.
        WebViewViewModel.data.checkVersionStatus.observe(this) {
            MainActivity.context.checkAppVersion()
        }
        WebViewViewModel.data.isLoading.observe(this){
            setLoading(it)
        }
        WebViewViewModel.data.showTabBar.observe(this){
            binding.tabBar.visibility = if(it) View.VISIBLE else View.GONE
        }
        WebViewViewModel.data.showBackBtn.observe(this){
            binding.backBtn.visibility = if(it) View.VISIBLE else View.GONE
        }
        WebViewViewModel.data.showShareBtn.observe(this){
            binding.shareBtn.visibility = if(it) View.VISIBLE else View.GONE
        }
        // A null or blank color falls back to black; any other value must be a format that
        // Color.parseColor accepts.
        WebViewViewModel.data.tabBarBgColor.observe(this){
            binding.tabBar.setBackgroundColor(Color.parseColor(it.ifNullOrBlank { "#000000" }))
        }
        WebViewViewModel.data.pageTitle.observe(this){
            binding.pageTitle.text = it
        }
        Log.i("WebViewActivity", "onCreate")
        // Stops here after a restore, so the restored history is not replaced by a fresh load.
        if(savedInstanceState != null) return
        // When the intent carries no URL, the page base URL is used.
        val loadUrl = intent.getStringExtra("web_view_load_url_key") ?: HttpKit.pageBaseUrl
        // The timestamp goes after the existing query: for example, "a/b" becomes "a/b?t=123" and
        // "a/b?x=1" becomes "a/b&x=1&t=123".
        binding.browser.loadUrl(
            // append a timestamp parameter
            loadUrl + (if(loadUrl.contains("?")) "&" else "?") +
            "t=${System.currentTimeMillis()}"
        )
        // check app version
        WebViewViewModel.data.checkVersionStatus.value = 0
        checkBrowserVersion(binding.browser)
    }

    override fun onDestroy() {
        // Destroys the WebView before the activity itself is torn down, so its resources are
        // released first.
        binding.browser.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN){
            // Strips the fixed site prefix from the URL. What remains counts as home when it is
            // shorter than two characters (for example "" or "/"), or when it starts with the
            // page-code query. A null URL also counts as home.
            val isHome = (binding.browser.url
                ?.replace("https://web.portal.example/legend", "") ?: "")
                .run { length < 2 || startsWith("/?pageCode=") }
            if(binding.browser.canGoBack() && !isHome){
                binding.browser.evaluateJavascript(backEval, null)
            }else{
                // For example, a press at 1000 ms after the last one exits, while a press at 2000
                // ms only resets the timer and shows the tip again. Exiting clears the stack down
                // to MainActivity and reuses that instance with the exit flag set.
                if(System.currentTimeMillis() - lastBackTime < 1500){
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("exit", true)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                    finish()
                }else{
                    lastBackTime = System.currentTimeMillis();
                    showToast(R.string.tips_exit_confirm)
                }
            }
            // The key is consumed in both branches, so the default back handling never finishes
            // this activity directly.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        binding.browser.onPause()
        // pauseTimers is process-wide for WebViews, so it is paired with resumeTimers in onResume.
        binding.browser.pauseTimers()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            // The location permission request counts down the location service's timer, if it
            // exists, whatever the grant result, so anything waiting on the prompt is released.
            AMapService.LOCATION_PERMISSION_REQUEST_CODE -> {
                com.dravevel.service.api.AMapService.timer?.countDown()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An APK left pending, for example while the install permission screen was open, is
        // installed as soon as the screen returns.
        if(ContextKit.apkFile != null){
            doInstallApk()
        }
        binding.browser.resumeTimers()
        binding.browser.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's back/forward list so that onCreate can restore it instead of
        // loading a fresh URL.
        binding.browser.saveState(outState)
    }

    /** Runs block with each value of the flow while this screen is at least started. */
    private fun <T> StateFlow<T>.observe(owner: WebViewActivity, block: suspend (T) -> Unit) {
        // repeatOnLifecycle cancels the collection when the screen drops below started and
        // relaunches it on the next start, so the latest value is re-applied then.
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { block(it) } } }
    }

    fun setLoading(show: Boolean){
        // The isShown check avoids restarting the show animation while the indicator is already
        // visible, whereas hiding is requested every time.
        if(show && !binding.loading.isShown){
            binding.loading.smoothToShow()
        }
        if(!show){
            binding.loading.smoothToHide()
        }
    }
}
