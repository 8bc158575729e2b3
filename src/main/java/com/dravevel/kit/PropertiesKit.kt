/*
 * Keeps string settings in Properties files under the context's cache directory, each call loading
 * or rewriting one whole file. The key-based setProp loads the file with getProp, changes one
 * entry, and writes everything back through the full setProp.
 */
package com.dravevel.kit

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

object PropertiesKit {

    /**
     * A missing path, or one that is not a file, yields empty Properties.
     */
    fun Context.getProp(fileName: String): Properties {
        val properties = Properties()
        File(cacheDir, fileName).run {
            if (isFile) {
                FileInputStream(this).use { properties.load(it) }
            }
        }
        return properties
    }

    fun Context.setProp(fileName: String, properties: Properties) {
        // Overwrites the whole file, writing an empty header comment.
        FileOutputStream(File(cacheDir, fileName)).use { properties.store(it, "") }
    }

    fun Context.setProp(fileName: String, key: String, value: String?): Boolean {
        return try {
            val properties = getProp(fileName)
            // A null value is stored as "", and every value is trimmed; any Throwable on read or
            // write makes this return false.
            properties.put(key, (value ?: "").trim())
            setProp(fileName, properties)
            return true
        } catch (ex: Throwable) {
            false
        }
    }

    fun Context.getProp(fileName: String, key: String): String {
        val properties = Properties()
        File(cacheDir, fileName).run {
            if (isFile) {
                FileInputStream(this).use { properties.load(it) }
            }
        }
        return try {
            // Returns "" when the key is absent or the file does not exist.
            properties.getProperty(key, "")
        } catch (ex: Throwable) {
            ""
        }
    }

}
