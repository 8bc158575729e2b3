/*
 * Checks that a denied location permission still answers the page. The test denies fine location,
 * launches MainActivity and calls locate. Its callback takes the request code and answers it at
 * once with PERMISSION_DENIED through onRequestPermissionsResult. The answer script must start
 * with LOCATION_ANSWER, then null coordinates and an error message.
 */
package com.dravevel.service

import android.Manifest
import android.content.pm.PackageManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dravevel.LOCATION_ANSWER
import com.dravevel.MainActivity
import com.dravevel.RecordingWebViewShadow
import com.dravevel.locate
import com.dravevel.locationDevice
import com.dravevel.service.api.AMapService
import com.dravevel.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** In a JVM of its own: AMap's client, built once for the app, keeps the first test's environment. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class LocationDeniedTest {
    @Test
    fun deniedPermissionReleasesTheWaitWithAnError() {
        locationDevice()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                settle()
                // Stays 0 if locate never asks for the permission, which fails the request-code
                // check.
                var requestCode = 0
                val answer = locate(activity) { code ->
                    requestCode = code
                    activity.onRequestPermissionsResult(code, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        intArrayOf(PackageManager.PERMISSION_DENIED))
                }
                assertEquals(AMapService.LOCATION_PERMISSION_REQUEST_CODE, requestCode)
                // The answer is passed as the assertion message, so a failure prints the whole
                // script.
                assertTrue(answer, answer.startsWith("$LOCATION_ANSWER" + "null,\"longitude\":null,\"errorMsg\":\""))
            }
        }
    }
}
