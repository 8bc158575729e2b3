/*
 * Wraps one Ktor HttpClient to send GET, POST, DELETE and PUT requests described by a Request
 * lambda, and to save the content at baseUrl to a file. Each verb method builds the URL from
 * baseUrl, the request's api and its encoded query, then adds the caller's headers plus a fixed
 * User-Agent. POST, DELETE and PUT also write a JSON or form body. The reply goes through execute,
 * which reads the body as text and turns failures during that read into Response values with codes
 * 408, 400 or 418 and a "{}" body. The client is created once per instance and shared by every
 * call.
 */
package com.dravevel.service

import com.dravevel.compatibility.BuildingConfig
import com.dravevel.compatibility.Logger
import com.dravevel.compatibility.Paths
import com.dravevel.constant.HttpApplicationEnum
import com.dravevel.data.vo.Request
import com.dravevel.data.vo.Response
import com.dravevel.kit.FileKit
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpRedirect
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import io.ktor.client.statement.request
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.Parameters
import io.ktor.http.encodeURLParameter
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.file.Path

/**
 * 网络接口
 */
class HttpService(
    baseUrl: String? = null,
    /**
     * 全局超时时间（秒）
     */
    timeout: Long = 3
) {

    /** 使用Ktor的网络请求 */
    val client = HttpClient {

        install(ContentNegotiation) {

            /**
             * 启用全局json
             */
            json(Json {
                // Lenient parsing and ignoreUnknownKeys let decoding accept loosely formatted JSON
                // and fields that the target class lacks.
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            })
        }

        /**
         * 超时时间
         */
        if (timeout > 0) {
            // A timeout of zero or less installs no timeout at all. The default of 3 gives a 3000
            // ms limit on each whole request.
            install(HttpTimeout) {
                requestTimeoutMillis = timeout * 1000
            }
        }

        /**
         * 支持 `content-encoding:gzip`
         */
        install(ContentEncoding) {

            // Both encodings are sent in Accept-Encoding with these weights, so identity at 1.0
            // ranks above gzip at 0.9.
            gzip(0.9f)

            identity(1.0f)
        }

        // Redirects are followed with the plugin's default settings.
        install(HttpRedirect) {
        }
    }

    /** 地址 */
    val baseUrl: String = baseUrl ?: ""

    @Suppress("DuplicatedCode")
    suspend fun get(block: Request.() -> Unit): Response {

        // A fresh Request is built on every call, so no settings carry over from one call to the
        // next.
        val request = Request().apply(block)

        val rp = client.get(buildRequestUrl(request)) {

            addHeader(request.header)
        }

        return rp.execute()
    }

    @Suppress("DuplicatedCode")
    suspend fun post(block: Request.() -> Unit): Response {

        val request = Request().apply(block)

        val rp = client.post(buildRequestUrl(request)) {

            addHeader(request.header)
            addBody(request.type, request.body)
        }

        return rp.execute()
    }

    @Suppress("DuplicatedCode")
    suspend fun delete(block: Request.() -> Unit): Response {

        val request = Request().apply(block)

        val rp = client.delete(buildRequestUrl(request)) {

            addHeader(request.header)
            addBody(request.type, request.body)
        }

        return rp.execute()
    }

    @Suppress("DuplicatedCode")
    suspend fun put(block: Request.() -> Unit): Response {

        val request = Request().apply(block)

        val rp = client.put(buildRequestUrl(request)) {

            addHeader(request.header)
            addBody(request.type, request.body)
        }

        return rp.execute()
    }

    suspend fun download(path: String) {
        download(Paths.get(path))
    }

    /** 下载 baseUrl 的内容并保存到指定路径 */
    suspend fun download(path: Path) {
        // Fetches baseUrl alone, with no api, query or extra headers, and holds the whole body in
        // memory before writing it.
        val bytes = client.get(baseUrl).readBytes()
        FileKit.saveFile(path, bytes)
    }

    /** 读取响应文本，读取失败时按异常类型返回对应状态码 */
    private suspend fun HttpResponse.execute(): Response {
        return try {
            Response(
                    this,
                    status.value,
                    status.description,
                    body<String>())
        } catch (e: SocketTimeoutException) {
            if (BuildingConfig.debug) {
                Logger.e("Network", "『${request.url}』连接超时")
            }
            // A "{}" body lets callers that parse JSON still get an empty object.
            Response(this, 408, "Request Timeout", "{}")
        } catch (e: IOException) {
            if (BuildingConfig.debug) {
                Logger.e("Network", "『${request.url}』请求失败，IO异常：${e.message}")
            }
            // "No route to host" only skips the stack trace. The result is still a 400 Response.
            if (e.message != "No route to host") {
                e.printStackTrace()
            }
            Response(this, 400, "IOException: ${e.message}", "{}")
        } catch (e: Exception) {
            if (BuildingConfig.debug) {
                Logger.e("Network", "『${request.url}』请求失败，其它异常：${e.message}")
            }
            e.printStackTrace()
            Response(this, 418, "Exception: ${e.message}", "{}")
        }
    }

    private fun buildRequestUrl(request: Request): String {
        val uri = StringBuilder(baseUrl)
        uri.append(request.api)
        if (request.query.isNotEmpty()) {
            // If baseUrl plus api already holds a "?", the query is joined with "&". For example,
            // "/a?x=1" with {y=2} gives "/a?x=1&y=2".
            uri.append(if (uri.lastIndexOf("?") != -1) "&" else "?")
            // Keys and values are URL encoded, and a null value becomes an empty value, so
            // {k=null} gives "k=".
            uri.append(request.query.map { (key, value) -> "${key.encodeURLParameter()}=${(value ?: "").encodeURLParameter()}" }.joinToString("&"))
        }
        return uri.toString()
    }

    private fun HttpMessageBuilder.addHeader(inputs: MutableMap<String, String?>?) {

        // When a map is given, it is the caller's own map, so writing User-Agent changes
        // request.header and replaces any User-Agent the caller set.
        val values = inputs ?: LinkedHashMap()
        values["User-Agent"] = "Mozilla/5.0 (Linux; Android 7.1.2; D2s Build/NHG47K; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/95.0.4638.74 Safari/537.36 AppClient/${BuildingConfig.VERSION_NAME}"

        headers {
            for ((key, value) in values) {
                // A null header value is sent as an empty string.
                append(key, value ?: "")
            }
        }
    }

    private fun HttpRequestBuilder.addBody(
        application: HttpApplicationEnum,
        body: MutableMap<String, Any?>
        ) {

        when (application) {

            HttpApplicationEnum.JSON -> {
                // The map is passed as it is, and the ContentNegotiation JSON plugin is left to
                // serialize it.
                setBody(body)
            }

            HttpApplicationEnum.X_WWW_FORM_URLENCODED -> {
                // 构建表单数据并写入请求体
                setBody(FormDataContent(Parameters.build {
                    for ((key, value) in body) {
                        // toString turns a null value into the text "null", not an empty field.
                        append(key, value.toString())
                    }
                }))
            }
        }
    }
}
