/*
 * Passes raw params to getPlayMediaHandler and replies with play()'s result as text.
 */
package com.dravevel.inject

import com.dravevel.compatibility.getPlayMediaHandler

class PlayMediaInject : JsInjectHandler {

    override fun methodName(): String = "playMedia"

    override fun handle(params: String,callback: (String) -> Unit) {
        callback(getPlayMediaHandler(params).play().toString())
    }
}
