/*
 * Handles showNavBar by setting the shared showTabBar flag from params. The callback is never
 * called.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowNavBarInject : JsInjectHandler {
    override fun methodName(): String {
        return "showNavBar"
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // Only "true" in any letter case gives true, so "TRUE" is true and "1" is false.
            WebViewViewModel.data.showTabBar.value = params.toBoolean()
        }
    }
}
