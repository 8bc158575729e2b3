/*
 * Draws the tab bar above a full-size web view for the given URL whenever the view model's
 * showTabBar flag is set.
 */
package com.dravevel

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.dravevel.model.WebViewViewModel
import com.dravevel.view.CommonView
import com.dravevel.view.ComposeWebView
import com.dravevel.view.WebViewParams

@Composable
fun WebViewScreen(url: String) {
    // collectAsState recomposes this screen each time the flag changes, adding or removing the tab
    // bar.
    val showTabBar = WebViewViewModel.data.showTabBar.collectAsState()
    if (showTabBar.value) {
        CommonView.AppTabBar()
    }

    ComposeWebView(params = WebViewParams(url = url), modifier = Modifier.fillMaxSize())
}
