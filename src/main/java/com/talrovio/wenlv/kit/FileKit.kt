/*
 * Small helpers for bitmaps and files: encoding a bitmap as PNG bytes, collecting the regular
 * files under a directory, guessing a MIME type from a path, and hashing a file's contents as an
 * uppercase SHA-1 hex string.
 */
package com.talrovio.wenlv.kit

import android.graphics.Bitmap
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest

@Suppress("unused", "MemberVisibilityCanBePrivate")
object FileKit {

    fun Bitmap.bmpToByteArray(needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output.
        compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling comes after compress, because a recycled bitmap can no longer be encoded.
        if (needRecycle) recycle()
        val result = output.toByteArray()
        try { output.close() } catch (e: Exception) { Log.e("FileKit", "bmpToByteArray output close failed: ${e.message}", e) }
        return result
    }

    fun File.getAllFile(): List<File> {
        if (!exists() || !isDirectory) return emptyList()
        val array = ArrayList<File>()
        // The walk is depth-first. Directories add their own files but never themselves, and a
        // null listFiles result adds nothing.
        listFiles()?.forEach {
            if (it.isDirectory) array.addAll(it.getAllFile())
            else array.add(it)
        }
        return array
    }

    fun getMimeType(url: String): String {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)) ?: run {
            // This is the fallback when the extension has no mapping: "a.js" gives
            // application/javascript, and anything else, such as "a.xyz", gives image/png.
            if (File(url.replace("file://", "")).name.let { File(it).extension } == "js") "application/javascript"
            else "image/png"
        }
    }

    fun File.hash(): String {
        if (!exists() || this.isDirectory) throw FileSystemException(this, null, "文件不存在或为文件夹，无法计算哈希值")
        val digest = MessageDigest.getInstance("SHA-1")
        // Reads the whole file into memory; the 20-byte digest becomes 40 hex characters.
        return with(StringKit) { digest.digest(readBytes()).toHexStr() }
    }

}
