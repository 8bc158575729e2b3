package com.dravevel.kit

import com.dravevel.kit.ContextKit.requestStoragePermission

import android.os.Environment

import com.dravevel.MainActivity
import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.data.vo.Request
import com.dravevel.data.vo.Response
import com.dravevel.service.HttpService

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

object HttpKit {
    const val WEB_VIEW_LOAD_URL_KEY = "web_view_load_url_key"

    val pool: ExecutorService = Executors.newCachedThreadPool()
    val pathReg = "https?://[^/]+".toRegex()

    var pageBaseUrl = BuildingConfig.PAGE_BASE_URL

    /** Address of the app-version service. */
    var appVersionServiceUrl = "https://app.service.example/appserives/Services.aspx"

    /**
     * app版本的查询语句
     */
    private fun applyAppVersionQuery(versionCode: String, request: Request) {
        // Assigns a new map, so any query entries set on the request earlier are dropped.
        request.query = mutableMapOf(
            "AppId" to BuildingConfig.APP_ID.toString(),
            "Method" to "AppVersion",
            "token" to "YOUR_TOKEN",
            "AppType" to "1",
            "VersionCode" to versionCode
        )
    }

    /**
     * 检查更新
     *
     * @param versionCode 本地App版本号
     * @return 升级包信息
     */
    suspend fun getLastVersion(versionCode: String): JsonObject {
        val service = HttpService(appVersionServiceUrl)
        val response: Response = service.get {
            applyAppVersionQuery(versionCode, this)
        }

        // Any non-200 code fails, using the server message when it has one and a network hint when
        // it is blank.
        if (response.code != 200) {
            val msg = response.msg
            throw RuntimeException("检查更新失败: ${if (msg.isBlank()) "请检查网络状况或稍后再试" else msg}")
        }
        val data = response.data
        // A blank body or "0" means no version is available; other bodies must parse as a JSON
        // object, or the cast throws ClassCastException.
        if (!data.isBlank() && data != "0") {
            return Json.parseToJsonElement(data) as JsonObject
        } else {
            throw RuntimeException("检查更新失败: 暂未上传版本")
        }
    }

    /**
     * 校验下载
     *
     * @param path 文件存储本地路径
     * @param fileUrl 文件下载路径
     *
     * @return 下载的文件
     */
    suspend fun download(path: String, fileUrl: String): File {
        val rootPath = Environment.getExternalStorageDirectory().path
        // Permission is asked for only when the path lies under external storage; other paths skip
        // the check.
        if (path.startsWith(rootPath) && !MainActivity.context.requestStoragePermission()) {
            throw RuntimeException("User not authorized")
        }
        var file = File(path)
        if (file.exists()) {
            if (file.isDirectory) {
                if (BuildingConfig.debug) {
                    Logger.d("HttpKit", "$path" + "为同名目录，尝试删除")
                }
                file.deleteRecursively()
            } else {
                if (BuildingConfig.debug) {
                    Logger.d("HttpKit", "$path" + "文件已存在，尝试删除")
                }
                file.delete()
            }
        }
        // 再次检查文件是否成功删除
        if (file.exists()) {
            // Reached when delete or deleteRecursively could not remove the old entry.
            throw RuntimeException("file download failed, the file has been exists")
        }
        val service = HttpService(fileUrl, 0L)
        service.download(path)
        // A directory at the path fails here; a path with nothing on it passes, and the File is
        // returned unchecked.
        if (file.exists() && !file.isFile) {
            if (BuildingConfig.debug) {
                Logger.e("Initialization", "'$path'校验失败，该 File 不是文件")
            }
            throw RuntimeException("file verify failed, the file has been tampered with")
        }
        return file
    }

    /**
     * 更新页面资源文件
     *
     * @param parent 父目录
     * @param fileName 文件相对路径
     * @param url 文件服务器路径
     */
    suspend fun doDownloadPageRes(parent: File, fileName: String, url: String) {
        // fileName is appended without a separator, so it needs a leading "/" as in "/index.html".
        val file = File("${parent.absolutePath}$fileName")
        // Canonical paths resolve "..", so "/../x" is rejected before anything is deleted or
        // written.
        if (!isInside(parent, file)) {
            throw RuntimeException("file download failed, the path is outside the resource folder")
        }
        if (file.exists() && file.isDirectory) {
            file.deleteRecursively()
        }
        // 如果不存在，就尝试从服务器下载
        // 这一步对index.html文件默认作force
        if (!file.exists() || fileName == "/index.html") {
            Logger.i("Initialization", "页面资源文件文件“${fileName}”不存在，尝试下载：${url}")
            file.parentFile?.mkdirs()
            val service = HttpService(url)
            service.download(file.absolutePath)
            Logger.d("Initialization", "页面资源文件文件“${fileName}”下载完毕")
        }
        if (fileName == "/index.html") {
            // The page is read fully before FileOutputStream opens and truncates it; in the other
            // order the read would find an empty file.
            var text = file.readText()
            FileOutputStream(file).use {
                // 将页面引用的资源路径替换为本地文件路径
                val regex = "(href|src)=\"([^\"]+)\"".toRegex()
                for (result in regex.findAll(text)) {
                    val source = Pair(result.groupValues[0], result.groupValues[1])
                    var dest = result.groupValues[2]
                    dest = when {
                        // 网络文件
                        dest.startsWith("http") -> {
                            var src = pathReg.replace(dest, "file://${parent.absolutePath}")
                            val queryIndex = src.indexOf("?")
                            if (queryIndex != -1) {
                                src = src.substring(0, queryIndex)
                            }
                            src
                        }
                        dest.startsWith("/") -> {
                            "file://${parent.absolutePath}${dest}"
                        }
                        else -> {
                            "file://${parent.absolutePath}/${dest}"
                        }
                    }
                    text = text.replace(source.first, "${source.second}=\"${dest}\"")
                }
                it.write(text.toByteArray())
            }
        }
    }

    private fun isInside(base: File, file: File): Boolean {
        // Appending the separator stops "/data/resx/a" from counting as inside "/data/res".
        val basePath = base.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

}
