/*
 * Logs the __print call's params at info level and never calls back, so its promise stays pending.
 */
package com.dravevel.inject

import com.dravevel.compatibility.Logger

class LogPrintInject : JsInjectHandler {

    override fun methodName(): String = "__print"

    override fun handle(params: String,callback: (String) -> Unit) {
        Logger.i("Browser.Console", params)
    }
}
