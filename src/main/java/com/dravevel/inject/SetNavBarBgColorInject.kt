/*
 * Handles setNavBarBgColor by writing the params string, unparsed, into the shared tabBarBgColor
 * state.
 */
package com.dravevel.inject

import com.dravevel.model.WebViewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 设置导航栏背景色
class SetNavBarBgColorInject : JsInjectHandler {
    override fun methodName(): String {
        return "setNavBarBgColor"
    }

    /**
     * Never calls the callback, so the page gets no reply.
     */
    override fun handle(params: String, callback: (String) -> Unit) {
        // The state write is launched on Dispatchers.Main rather than done on the calling thread.
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.tabBarBgColor.value = params
        }
    }
}
