/*
 * Sets up the root screen: inside MaterialTheme it reads the display cutout's top inset, stores it
 * plus a small margin in WebViewViewModel's shared top padding, and shows a full-size
 * WebViewScreen for the configured base URL.
 */
package com.dravevel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.model.WebViewViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun App(modifier: Modifier) {
    MaterialTheme {
        // WindowInsets 显示安全区域
        val cutoutInsets = WindowInsets.displayCutout
        // getTop returns pixels for the current density, so the stored padding is in pixels too;
        // for example, a 96 px cutout gives a topPadding of 99.
        val cutoutTop: Int = cutoutInsets.getTop(LocalDensity.current)
        // Keyed on cutoutTop, so logging and the padding update run again only when the inset
        // value changes.
        LaunchedEffect(cutoutTop) {
            CoroutineScope(Dispatchers.Main).launch {
                Logger.i("App", "Initialize ${if (BuildingConfig.debug) "Debug" else "Release"} App...")
                Logger.i("App", "Loading Page => ${BuildingConfig.PAGE_BASE_URL}")
                // 增加顶部Padding
                WebViewViewModel.data.topPadding.value = cutoutTop + 3
            }
        }
        Column(
            modifier = modifier
                .fillMaxSize()
        ) {
            // WebViewScreen 浏览器载入的地址
            WebViewScreen(BuildingConfig.PAGE_BASE_URL)
        }
    }
}
