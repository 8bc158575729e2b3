/*
 * Handles showNavBarBackBtn by setting the shared showBackBtn flag from params on the main
 * dispatcher, without replying.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowNavBarBackBtnInject : JsInjectHandler {
    override fun methodName(): String {
        return "showNavBarBackBtn"
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // toBoolean is true only for "true" in any case, so "1" or "yes" gives false.
            WebViewViewModel.data.showBackBtn.value = params.toBoolean()
        }
    }
}
