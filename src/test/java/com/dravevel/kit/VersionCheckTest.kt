/*
 * Tests the app's version check end to end under Robolectric. Each test writes an app-version JSON
 * for a VersionServiceStub and points HttpKit.appVersionServiceUrl at it. It then launches
 * MainActivity and writes a status into WebViewViewModel.data.checkVersionStatus. The assertions
 * check the resulting dialog, toast, downloaded APK and started intents through shadows.
 * checkVersionStatus is static and shared by all launches: launchAndAsk sets it to -1 before each
 * launch, and the tests expect it back at -1 once a check is handled. The last test calls the
 * private compareVersion of ContextKit through reflection.
 */
package com.dravevel.kit

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import com.dravevel.MainActivity
import com.dravevel.NO_SERVICE
import com.dravevel.model.WebViewViewModel
import com.dravevel.settle
import com.dravevel.stubs.StubHttps
import com.dravevel.stubs.VersionServiceStub
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    /**
     * Gives every test fresh folders, deleted after it; serve takes one per call so each served
     * APK and JSON are kept apart.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Stays null in tests that never call serve, such as versionComparisonRules.
     */
    private var stub: VersionServiceStub? = null

    /**
     * sCache is private, so it is reached by reflection. If the library renames the field,
     * getDeclaredField throws and every test fails here, before any check runs.
     */
    @Before
    fun forgetFileProviderRoots() {
        // FileProvider caches its roots statically; each test has a data folder of its own.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun stopStub() {
        // The safe call covers tests that served nothing.
        stub?.close()
    }

    /** The stand-in answering with [version] as the newest, from a data file of its own. */
    private fun serve(version: String, updateInfo: String = "修复已知问题", appId: String = "1001") {
        val dir = folder.newFolder()
        // The served APK is a copy, so the download in
        // newerVersionIsDownloadedIntoTheCacheAndInstalled can be compared byte for byte with the
        // file in StubHttps.dataDir.
        File(StubHttps.dataDir, "wenlv-1.0.1.apk").copyTo(File(dir, "wenlv-1.0.1.apk"))
        // The values are put into the JSON text unescaped. The path-like versionCode in
        // versionCodeOutsideTheCacheFolderIsRefused reaches the app exactly as written; a quote in
        // any value would break the JSON.
        File(dir, "app-version.json").writeText(
            """{"appId":"$appId","versionCode":"$version","updateInfo":"$updateInfo","apk":"wenlv-1.0.1.apk"}""")
        stub = VersionServiceStub(File(dir, "app-version.json"))
        // The URL is a static setting of HttpKit and stays in force after the test; each test that
        // launches sets it again.
        HttpKit.appVersionServiceUrl = stub!!.url
    }

    /** Launches the app as the launcher does, with the check at start answered; then the page asks. */
    private fun launchAndAsk(status: Int, block: (MainActivity) -> Unit) {
        // The test's status is written only after launch, inside onActivity, so it is the last
        // value the activity sees before settle(60) and the block run.
        WebViewViewModel.data.checkVersionStatus.value = -1
        // use closes the scenario after the block, so two calls in one test work on two separate
        // activities.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                WebViewViewModel.data.checkVersionStatus.value = status
                settle(60)
                block(activity)
            }
        }
    }

    /**
     * The safe cast gives null when no dialog was shown or the latest is not an appcompat
     * AlertDialog; the assertNull checks rely on this.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun newerVersionIsDownloadedIntoTheCacheAndInstalled() {
        // With a non-empty updateInfo, the dialog message is exactly that text.
        serve("1.0.1", updateInfo = "新增语音导览")
        launchAndAsk(1) { activity ->
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            val dialog = latestAlert()!!
            assertEquals("新增语音导览", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle(120)
            // The cache file is named from a fixed prefix, an underscore and the versionCode:
            // 1.0.1 gives the name ending "_1.0.1.apk".
            val apk = File(activity.cacheDir, "文旅_1.0.1.apk")
            assertArrayEquals(File(StubHttps.dataDir, "wenlv-1.0.1.apk").readBytes(), apk.readBytes())
            val install = shadowOf(activity).nextStartedActivityForResult
            assertEquals(2, install.requestCode)
            assertEquals(Intent.ACTION_VIEW, install.intent.action)
            assertEquals("application/vnd.android.package-archive", install.intent.type)
            // The APK is handed to the installer as a content URI of this FileProvider authority.
            assertEquals("com.dravevel.fileProvider", install.intent.data!!.authority)
            assertEquals(-1, WebViewViewModel.data.checkVersionStatus.value)
        }
    }

    @Test
    fun installNotAllowedAsksForThePermissionFirst() {
        serve("1.0.1", updateInfo = "")
        launchAndAsk(1) { activity ->
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(false)
            val upgrade = latestAlert()!!
            // With updateInfo empty, the message is built from the versionCode instead, here
            // v1.0.1.
            assertEquals("发现新版本v1.0.1，是否立即升级？", upgrade.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
            upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle(120)
            val permission = latestAlert()!!
            assertEquals("安装新版本需要允许安装未知来源的应用，是否前往授权？",
                permission.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
            permission.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle()
            // The permission dialog's positive button opens the system screen for unknown app
            // sources, started for a result.
            val settings = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)

            // Back from the settings screen with the permission given: the install is tried again.
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            // receiveResult sends RESULT_OK back under that intent's request code; the app then
            // checks the permission again and starts the install intent.
            shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
            settle()
            assertEquals("application/vnd.android.package-archive", shadowOf(activity).nextStartedActivityForResult.intent.type)
        }
    }

    @Test
    fun sameVersionIsReportedOnlyWhenTheUserAsked() {
        // Served version 1.0.0 counts as not newer, as versionComparisonRules shows for equal
        // versions.
        serve("1.0.0")
        // Status 2 with no newer version shows neither toast nor dialog; status 1 below shows the
        // toast. Both end with the status at -1.
        launchAndAsk(2) {
            assertNull(ShadowToast.getLatestToast())
            assertNull(latestAlert())
            assertEquals(-1, WebViewViewModel.data.checkVersionStatus.value)
        }
        launchAndAsk(1) {
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
            assertNull(latestAlert())
            assertEquals(-1, WebViewViewModel.data.checkVersionStatus.value)
        }
    }

    @Test
    fun failedQueriesShowNoDialog() {
        // Three failing queries: NO_SERVICE, an appId other than the 1001 that serve writes by
        // default, and a path the server does not serve.
        HttpKit.appVersionServiceUrl = NO_SERVICE
        launchAndAsk(1) { assertNull(latestAlert()) }
        serve("1.0.1", appId = "9999")
        launchAndAsk(1) { assertNull(latestAlert()) }
        // If the served URL has no "/appserives/" segment, replace changes nothing and this case
        // queries the working URL.
        HttpKit.appVersionServiceUrl = stub!!.url.replace("/appserives/", "/missing/")
        launchAndAsk(1) {
            assertNull(latestAlert())
            assertNull(ShadowToast.getLatestToast())
            assertEquals(-1, WebViewViewModel.data.checkVersionStatus.value)
        }
    }

    @Test
    fun versionCodeOutsideTheCacheFolderIsRefused() {
        // Traced through the naming at 84, the file would be cacheDir/<prefix>_1.0.1./../../x.apk,
        // which resolves to x.apk in the cache folder's parent. The test asserts that no file is
        // written there and that no install starts.
        serve("1.0.1./../../x")
        launchAndAsk(1) { activity ->
            shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
            latestAlert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle(120)
            assertFalse(File(activity.cacheDir.parentFile, "x.apk").exists())
            assertNull(shadowOf(activity).nextStartedActivityForResult)
        }
    }

    @Test
    fun versionComparisonRules() {
        // compareVersion is private on the object ContextKit, so it is invoked by reflection with
        // ContextKit as the receiver. It returns true when the second argument is newer.
        val compare = ContextKit::class.java.getDeclaredMethod("compareVersion", String::class.java, String::class.java)
            .apply { isAccessible = true }
        fun newer(old: String, new: String) = compare.invoke(ContextKit, old, new) as Boolean
        assertTrue(newer("1.0.0", "1.0.1"))
        assertTrue(newer("1.9.9", "2.0.0"))
        // Segments compare as numbers, not text: 10 is above 9.
        assertFalse(newer("1.0.10", "1.0.9"))
        assertFalse(newer("1.0.0", "1.0.0"))
        // When one version extends the other, the longer one counts as newer.
        assertTrue(newer("1.0.0", "1.0.0.1"))
        assertFalse(newer("1.0.0.1", "1.0.0"))
        assertTrue(newer("1.0.0.9", "1.0.0.10"))
        assertFalse(newer("1.0.0.10", "1.0.0.9"))
        // A non-numeric segment counts as newer than a numeric one, and two texts are ordered as
        // alpha before beta.
        assertTrue(newer("1.0.0.5", "1.0.0.beta"))
        assertFalse(newer("1.0.0.beta", "1.0.0.5"))
        assertTrue(newer("1.0.0.alpha", "1.0.0.beta"))
    }
}
