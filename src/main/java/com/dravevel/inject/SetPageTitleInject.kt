/*
 * Handles setPageTitle by copying the params string as-is into the shared pageTitle state.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetPageTitleInject : JsInjectHandler {
    override fun methodName(): String {
        return "setPageTitle"
    }

    /**
     * The write is launched on Dispatchers.Main, and the callback is never called, so no reply
     * goes back.
     */
    override fun handle(params: String, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.pageTitle.value = params
        }
    }
}
