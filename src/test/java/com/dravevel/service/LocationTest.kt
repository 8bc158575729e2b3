package com.dravevel.service

import android.Manifest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dravevel.LOCATION_ANSWER
import com.dravevel.MainActivity
import com.dravevel.RecordingWebViewShadow
import com.dravevel.locate
import com.dravevel.locationDevice
import com.dravevel.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The location device is Robolectric's location manager, holding a GPS fix, with AMap's location
 * service bound. AMap 6.5.1 does not take the fix: with no cell or Wi-Fi data it answers its
 * network-location error (#1302).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class LocationTest {

    @Test
    fun grantedLocationAnswersAMapsOwnErrorOnEachRequest() {
        locationDevice()
        // Android grants the coarse location along with the fine one the app asks for.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                settle()
                // The answer is AMap's network-location error, not the GPS fix held by the
                // location manager.
                val answer = locate(activity)
                assertTrue(answer, answer.startsWith(LOCATION_ANSWER + "null,\"longitude\":null,\"errorMsg\":\"网络定位失败"))
                assertTrue(answer, answer.contains("#1302"))
                // AMap answers a later request through its location service, and only to that
                // request's listener.
                val again = locate(activity)
                assertTrue(again, again.contains("#1302"))
                // Lets any late reply run before the scripts are counted.
                settle()
                // Two requests were answered, but exactly one LOCATION_ANSWER script may be
                // recorded. The second answer must not reach the page through the first request's
                // path.
                assertEquals(1, RecordingWebViewShadow.scripts.count { it.startsWith(LOCATION_ANSWER) })
            }
        }
    }
}
