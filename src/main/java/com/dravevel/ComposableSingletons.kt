/*
 * Holds the activity's root content lambda, which picks an inset-padding modifier by API level and
 * passes it to App.
 */
package com.dravevel

import android.os.Build

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletons {
    object MainActivityKt {
        internal val content: @Composable () -> Unit = @Composable {
            var modifier: Modifier = Modifier
            // From API 28 on, the whole safe-drawing area is padded; below that, only the display
            // cutout insets are applied.
            modifier = if (Build.VERSION.SDK_INT >= 28) {
                modifier.safeDrawingPadding()
            } else {
                modifier.windowInsetsPadding(WindowInsets.displayCutout)
            }
            App(modifier)
        }
    }
}
