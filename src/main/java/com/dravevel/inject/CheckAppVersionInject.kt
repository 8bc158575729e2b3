package com.dravevel.inject

import com.dravevel.model.WebViewViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckAppVersionInject : JsInjectHandler {

    override fun methodName(): String = "checkAppVersion"

    /**
     * The JS promise for checkAppVersion resolves, with an empty result, once the check is started.
     */
    override fun handle(params: String,callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            WebViewViewModel.data.checkVersionStatus.value = 1
            callback("")
        }
    }
}
