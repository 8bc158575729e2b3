/*
 * Keeps simple key-value settings in Properties files under the app's cache directory, which the
 * system may clear. Reading a missing file yields empty results, and every write replaces the
 * whole file.
 */
package com.talrovio.wenlv.kit

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

@Suppress("unused")
object PropertiesKit {

    fun Context.getProp(fileName: String): Properties {
        val properties = Properties()
        val file = File(cacheDir, fileName)
        if (file.isFile) FileInputStream(file).use { properties.load(it) }
        return properties
    }

    fun Context.setProp(fileName: String, properties: Properties) {
        FileOutputStream(File(cacheDir, fileName)).use { properties.store(it, "") }
    }

    fun Context.setProp(fileName: String, key: String, value: String?): Boolean {
        return runCatching {
            getProp(fileName).run {
                // Reads, changes and rewrites the whole file. A null value is stored as an empty
                // string and values are trimmed, so " a " is saved as "a". Any exception makes the
                // call return false.
                put(key, (value ?: "").trim())
                setProp(fileName, this)
            }
        }.isSuccess
    }

    fun Context.getProp(fileName: String, key: String): String {
        val properties = Properties()
        val file = File(cacheDir, fileName)
        if (file.isFile) FileInputStream(file).use { properties.load(it) }
        return runCatching { properties.getProperty(key, "") }.getOrDefault("")
    }

}
