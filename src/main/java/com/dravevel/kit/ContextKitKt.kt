@file:JvmName("ContextKitKt")

package com.dravevel.kit

import com.dravevel.MainActivity

/**
 * 复制文本到剪贴板
 */
fun copyToClipboard(text: String) {
    // Both helpers depend on MainActivity.context being set before they are called.
    ContextKit.copyToClipboard(MainActivity.context, text)
}

/**
 * 提示
 */
fun showToast(message: String) {
    ContextKit.showToast(MainActivity.context, message)
}
