package com.talrovio.wenlv.kit

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dravevel.compatibility.BuildingConfig
import com.talrovio.wenlv.kit.FileKit.hash
import com.talrovio.wenlv.service.HttpService
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpKit {

    const val WEB_VIEW_LOAD_URL_KEY = "web_view_load_url_key"
    var pageBaseUrl = "https://pages.test.example" // 测试环境地址
    val pathReg = Regex("https?://[^/]+")
    val pool: ExecutorService = Executors.newCachedThreadPool()

    /** 下载页面资源文件；index.html 中的资源路径会被改写为本地路径 */
    fun doDownloadPageRes(parent: File, fileName: String, url: String) {
        // fileName is appended to the path unchanged, so it must begin with a slash, e.g.
        // "/css/a.css".
        val file = File("${parent.absolutePath}$fileName")
        if (file.exists()) { // 清理同路径下的文件夹
            if (file.isDirectory) file.deleteRecursively()
        }
        // Existing regular files are kept; only missing files and index.html are fetched.
        if (!file.exists() || fileName == "/index.html") { // index.html 文件直接重新下载
            Log.i("Initialization", "页面资源文件文件“${fileName}”不存在，尝试下载：${url}")
            file.parentFile?.mkdirs() // 创建所需的父文件夹 防止 FileNotFound
            HttpService(url, 5).download(file.absolutePath)
            // hash() throws if the download left no regular file at this path.
            Log.d("Initialization", "页面资源文件文件“${fileName}”下载完毕，文件哈希：${file.hash()}")
        }
        if (fileName == "/index.html") { // index.html 文件需要处理 css、js 文件的本地路径
            // The text is read before FileOutputStream opens, because opening the stream truncates
            // the file.
            var indexStr = file.readText()
            FileOutputStream(file).use { output ->
                Regex("(href|src)=\"([^\"]+)\"").findAll(indexStr).forEach { result ->
                    var replacePath = result.groupValues[2]
                    replacePath = if (!replacePath.startsWith("http")) {
                        "file://${parent.absolutePath}${if (replacePath.startsWith("/")) replacePath else "/$replacePath"}"
                    } else {
                        // 去掉查询参数
                        pathReg.replace(replacePath, "file://${parent.absolutePath}").let { path ->
                            val endIndex = path.indexOf("?")
                            if (endIndex != -1) path.substring(0, endIndex) else path
                        }
                    }
                    // Matches come from the text as it was first read, so later edits do not shift
                    // them. replace swaps every copy of the matched attribute at once, so a
                    // repeated attribute is already done when it comes up again.
                    indexStr = indexStr.replace(result.groupValues[0], "${result.groupValues[1]}=\"$replacePath\"")
                }
                output.write(indexStr.toByteArray())
            }
        }
    }

    /** 同步文件下载 该方式阻塞当前线程，建议在其他线程内执行此方法 */
    fun download(path: String, fileUrl: String): File {
        val file = File(path)
        if (file.exists()) { // 清理同路径下的文件夹
            if (file.isDirectory) file.deleteRecursively()
            else file.delete()
        }
        // Reached when the old file or folder could not be deleted.
        if (file.exists()) throw RuntimeException("file download failed, the file has been exists")
        HttpService(fileUrl, 10).download(path)
        if (file.exists() && !file.isFile) throw RuntimeException("file verify failed, the file has been tampered with")
        return file
    }

    /** 获取新版本应用信息（同步方法） */
    fun getLastVersion(versionCode: String): JSONObject {
        val res = HttpService("https://app.example/appserives/Services.aspx").request(data = mutableMapOf<String, Any?>(
            "AppId" to BuildingConfig.APP_ID, "Method" to "AppVersion", "token" to "YOUR_TOKEN", "AppType" to 1, "VersionCode" to versionCode
        ))
        // A non-200 code, or a body that is blank or "0", ends in an exception, so callers only
        // get a parsed object from a non-empty reply.
        if (res.code != 200) throw RuntimeException("检查更新失败: ${res.msg.ifBlank { "请检查网络状况或稍后再试" }}")
        else if (res.data.isBlank() || res.data == "0") throw RuntimeException("检查更新失败: 暂未上传版本")
        return JSON.parseObject(res.data)
    }

}
