/*
 * Gives the app's cache folder, read from the main activity's context, and turns strings into
 * Paths.
 */
package com.dravevel.compatibility

import com.dravevel.MainActivity
import java.nio.file.Path

object Paths {
    /** The app's cache folder. */
    val cachesDirectory: String get() = MainActivity.context.cacheDir.path

    fun get(path: String): Path = java.nio.file.Paths.get(path)
}
