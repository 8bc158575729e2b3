/*
 * Top-level wrappers that forward clipboard copies and toasts to the ContextKit extensions on
 * MainActivity.context.
 */
@file:JvmName("ContextKitKt")

package com.dravevel.kit

import com.dravevel.MainActivity
import com.dravevel.kit.ContextKit.copyToClipboard
import com.dravevel.kit.ContextKit.showToast

/**
 * 复制文本到剪贴板
 */
fun copyToClipboard(text: String) {
    MainActivity.context.copyToClipboard(text)
}

/**
 * 提示
 */
fun showToast(message: String) {
    MainActivity.context.showToast(message)
}
