/*
 * Handles showNavBarShareBtn by setting the shared showShareBtn flag on the main dispatcher,
 * without replying.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowNavBarShareBtnInject : JsInjectHandler {
    override fun methodName(): String {
        return "showNavBarShareBtn"
    }

    override fun handle(params: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            // params.toBoolean() is true only for "true" ignoring case, so an empty string or
            // "yes" sets false.
            WebViewViewModel.data.showShareBtn.value = params.toBoolean()
        }
    }
}
