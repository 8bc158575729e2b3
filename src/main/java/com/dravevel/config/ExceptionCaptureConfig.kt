/*
 * Formats an uncaught throwable into one log message, then passes the crash on to the handler that
 * was the default before this one. The message starts with a header holding the capitalized
 * "_release" tag, the thread name and the exception message. One ">at" line follows per stack
 * frame. Once the text reaches 1024 characters it stops adding frames and ends with a count of the
 * hidden ones.
 */
package com.dravevel.config

import com.dravevel.compatibility.Logger
import com.dravevel.kit.StringKit

/**
 * 发生 crash 时，提取当前应用异常信息
 */
class ExceptionCaptureConfig: Thread.UncaughtExceptionHandler {

    /**
     * The default handler installed before this one (the platform's ends the process); an earlier
     * capture is passed over, so each crash is logged once.
     */
    private val next: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler().let { if (it is ExceptionCaptureConfig) it.next else it }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val stackTrace = e.stackTrace
        val brandType = with(StringKit) { "_release".firstUppercase() }
        val threadName = t.name
        val messageBuilder = StringBuffer("『Android $brandType』[$threadName] - ${e.message}\n")
        for ((index, it) in stackTrace.withIndex()) {
            // For example, if 30 frames exist and the limit is reached at index 12, the suffix
            // reads "hidden more 18 line...".
            if (messageBuilder.length >= 1024) {
                // 超出长度时裁掉末尾的行，并提示剩余隐藏的行数
                var more = "\n>hidden more ${stackTrace.size - index} line..."
                while (messageBuilder.length - 1 + more.length >= 2048) {
                    messageBuilder.delete(messageBuilder.lastIndexOf("\n"), messageBuilder.length)
                }
                messageBuilder.append(more)
                break
            }
            val className = it.className ?: ""
            messageBuilder.append(">at ${className}.${it.methodName}(${it.lineNumber})\n")
        }
        Logger.e("ExceptionCaptureConfig", messageBuilder.toString())
        next?.uncaughtException(t, e)
    }

}
