package com.dravevel.inject

/**
 * A native method the page can call through the bridge.
 */
interface JsInjectHandler {

    /** The name the page calls this handler by. */
    fun methodName(): String

    /** Runs the call; callback hands the answer back to the page. */
    fun handle(params: String, callback: (String) -> Unit)
}
