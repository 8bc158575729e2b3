/*
 * Opens the share dialog by setting the shared view model's flag to true.
 */
package com.dravevel.view

import com.dravevel.model.WebViewViewModel

internal object AppTabBarShareClickAction : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        WebViewViewModel.data.showShareDialog.value = true
    }
}
