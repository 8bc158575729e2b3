/*
 * Passes a tag and a message straight to android.util.Log at the matching level.
 */
package com.dravevel.compatibility

import android.util.Log

object Logger {
    fun d(tag: String, message: String) = Log.d(tag, message)

    fun i(tag: String, message: String) = Log.i(tag, message)

    fun w(tag: String, message: String) = Log.w(tag, message)

    fun e(tag: String, message: String, error: Throwable? = null) = Log.e(tag, message, error)
}
