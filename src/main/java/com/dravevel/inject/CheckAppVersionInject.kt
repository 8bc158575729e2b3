package com.dravevel.inject

import com.dravevel.model.WebViewViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckAppVersionInject : JsInjectHandler {

    override fun methodName(): String = "checkAppVersion"

    /**
     * This callback is never called, so the JS promise for checkAppVersion never resolves.
     */
    override fun handle(params: String,callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.checkVersionStatus.value = 1
        }
    }
}
