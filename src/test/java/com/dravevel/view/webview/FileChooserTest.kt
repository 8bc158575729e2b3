/*
 * Tests the file chooser of AppWebChromeClient through its static client and AppWebView.webView.
 * choose() calls onShowFileChooser with hand-made params and pops the intent the activity started.
 * receiveResult answers that intent, and the ValueCallback records what the page would get. It
 * covers a picked file, a cancel, a camera shot, and a chooser opened after the activity is
 * recreated.
 */
package com.dravevel.view.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.dravevel.MainActivity
import com.dravevel.NO_SERVICE
import com.dravevel.kit.HttpKit
import com.dravevel.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FileChooserTest {

    /**
     * Only the accept types vary between calls; every other answer is fixed.
     */
    private fun params(vararg types: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(*types)
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Test
    fun chooserAnswersThePickedFileTheCameraShotOrNothing() {
        HttpKit.appVersionServiceUrl = NO_SERVICE
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        settle()
        val answers = mutableListOf<List<Uri>?>()
        // it?.toList() keeps a cancel as a null entry, so the answers list can show it.
        val callback = ValueCallback<Array<Uri>> { answers += it?.toList() }
        fun choose(): Intent {
            AppWebChromeClient.client.onShowFileChooser(AppWebView.webView, callback, params("image/*"))
            return shadowOf(activity).nextStartedActivityForResult.intent
        }

        val picked = Uri.parse("content://media/external/images/media/7")
        val chooser = choose()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        // A cancelled chooser answers the callback with null, not with an empty list.
        choose().let { shadowOf(activity).receiveResult(it, Activity.RESULT_CANCELED, null) }
        assertEquals(listOf(listOf(picked), null), answers)

        answers.clear()
        // Once an activity resolves IMAGE_CAPTURE, the chooser carries one capture intent as its
        // initial intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val withCamera = choose()
        val capture = withCamera.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        val shot = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        assertNotNull(shot)
        // RESULT_OK with no data means a camera shot; the callback gets the URI the capture intent
        // was given as EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(withCamera, Activity.RESULT_OK, null)
        assertEquals(listOf(listOf(shot)), answers)

        // After the screen is recreated (a rotation), it opens the chooser and gets the answer.
        // Several accept types are no single MIME type: the file picker is asked for any type.
        answers.clear()
        // After recreate, the intent is looked for and answered on the new activity.
        val recreated = controller.recreate().get()
        settle()
        AppWebChromeClient.client.onShowFileChooser(AppWebView.webView, callback, params("image/*", "video/*"))
        val both = shadowOf(recreated).nextStartedActivityForResult.intent
        assertEquals("*/*", both.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        shadowOf(recreated).receiveResult(both, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(listOf(picked)), answers)
    }
}
