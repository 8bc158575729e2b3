/*
 * Sends HTTP requests relative to a fixed base URL over OkHttp and turns every outcome into a
 * Response value. request() builds the URL from baseUrl, api and encoded query parameters, then
 * picks get, post, put or delete by the upper-cased method, and it throws for any other method.
 * Each of those four helpers adds default headers through addHeader and runs execute. execute maps
 * timeouts to 408, other I/O errors to 400 and any other exception to 418, using "{}" as the data
 * in those cases. ZipInterceptor, installed on the client, decodes brotli or gzip bodies before
 * execute reads them; download() bypasses the helpers, fetches baseUrl itself and rethrows errors.
 */
package com.talrovio.wenlv.service

import com.alibaba.fastjson.JSON
import com.talrovio.wenlv.kit.StringKit
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.GzipSource
import okio.buffer
import okio.source
import org.brotli.dec.BrotliInputStream

/**
 * timeout is in seconds, default 3, and sets the read, write and connect timeouts as well as the
 * pool's keep-alive time.
 */
class HttpService @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(private val baseUrl: String, timeout: Long = 3) {
    /**
     * Failed connections are retried, and up to 32 idle connections are kept for timeout seconds
     * each.
     */
    @Suppress("SpellCheckingInspection")
    private val client = OkHttpClient.Builder()
        .retryOnConnectionFailure(true)
        .addInterceptor(ZipInterceptor())
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .connectionPool(
            ConnectionPool(
                32,
                timeout,
                TimeUnit.SECONDS
            )
        )
        .build()

    /**
     * addHeader sets Accept-Encoding itself, and OkHttp decompresses transparently only when it
     * adds that header on its own, so this interceptor has to decode bodies.
     */
    class ZipInterceptor : Interceptor {
        /**
         * Intercept zip data
         */
        @Throws(IOException::class)
        private fun unzip(response: okhttp3.Response): okhttp3.Response {
            // A response without a body is passed on unchanged.
            val body: ResponseBody = response.body ?: return response
            val encoding = response.headers["Content-Encoding"]
            // A missing or blank Content-Encoding means the body is not compressed, so it is left
            // as is.
            if (null == encoding || encoding.isBlank()) return response
            // Only the exact values "br" and "gzip" are decoded, and any other value, such as
            // "gzip, br", returns the response untouched. Content-Length is dropped below because
            // it counts the compressed bytes, not the decoded stream.
            val source = when (encoding) {
                "br" -> BrotliInputStream(body.source().inputStream()).source().buffer()
                "gzip" -> GzipSource(body.source()).buffer()
                else -> return response
            }
            // unzip
            return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(
                    source.asResponseBody(
                        body.contentType()
                    )
                )
                .build()
        }

        /**
         * 解压响应内容
         * @param chain
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // Every response on this client passes through unzip before the caller sees it.
            return unzip(chain.proceed(chain.request()))
        }
    }

    /**
     * 添加头部信息
     */
    private fun addHeader(
        builder: Request.Builder
        , headers: MutableMap<String, String>
    ): Request.Builder {
        // 设置默认header值
        headers["Accept"] = "*/*"
        // These writes go into the caller's map, replacing any same-named entries, and stay in it
        // after the call.
        headers["Connection"] = "keep-alive"
        // Brotli is preferred over gzip, and these are the same two encodings that ZipInterceptor
        // can decode.
        headers["Accept-Encoding"] = "br;q=0.7, gzip;q=0.5"
        headers["User-Agent"] = "Mozilla/5.0 (Linux; Android 7.1.2; D2s Build/NHG47K; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/95.0.4638.74 Safari/537.36 SoiiyCashier/12"
        // add headers
        headers.forEach { builder.addHeader(it.key, it.value ?: "") }
        // return
        return builder
    }

    /**
     * 构建请求
     */
    private fun execute(request: Request): Response {
        return try {
            // use closes the response once the body has been read fully into a string.
            client.newCall(request).execute().use {
                // The body is read through StringKit's ifNullOrBlank, with "{}" given as the
                // fallback.
                Response(
                    request,
                    it.code,
                    it.message,
                    with(StringKit) { it.body?.string().ifNullOrBlank { "{}" } }
                )
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is an IOException, so this catch must stay before the
            // IOException one, or timeouts would come back as 400.
            Response(
                request,
                408,
                "Request Timeout",
                "{}"
            )
        } catch (e: IOException) {
            run {
                // Only "No route to host" goes unprinted; every IOException still yields 400, with
                // its message in msg.
                if (e.message != "No route to host") e.printStackTrace()
                Response(
                    request,
                    400,
                    "IOException: " + e.message,
                    "{}"
                )
            }
        } catch (e: Exception) {
            run {
                e.printStackTrace()
                // 418 marks failures that are not I/O errors, such as a URL that OkHttp cannot
                // parse.
                Response(
                    request,
                    418,
                    "Exception: " + e.message,
                    "{}"
                )
            }
        }
    }

    /**
     * 删除
     */
    private fun delete(
        url: String,
        headers: MutableMap<String, String>
    ): Response {
        // DELETE is sent without a body, so data from request() is ignored here.
        val request = addHeader(
            Request.Builder().url(url),
            headers
        ).delete().build()
        return execute(request)
    }

    /**
     * 获取
     */
    private fun get(url: String, headers: MutableMap<String, String>): Response {
        // The builder's default method is GET, so no method call is needed.
        val request = addHeader(
            Request.Builder().url(url),
            headers
        ).build()
        return execute(request)
    }

    /**
     * 更新
     */
    private fun put(
        url: String,
        mediaType: String = "application/json;charset=utf-8",
        headers: MutableMap<String, String>,
        data: Map<String, Any?>
    ): Response {
        // data is always serialized as JSON; mediaType only sets the Content-Type. With
        // "application/x-www-form-urlencoded", for example, the body is still JSON text.
        val body = JSON.toJSONString(data).toRequestBody(mediaType.toMediaType())
        val request = addHeader(
            Request.Builder().url(url),
            headers
        ).put(body).build()
        return execute(request)
    }

    /**
     * 添加
     */
    private fun post(
        url: String,
        mediaType: String = "application/json;charset=utf-8",
        headers: MutableMap<String, String>,
        data: Map<String, Any?>
    ): Response {
        // Same body handling as put: JSON text whatever the mediaType.
        val body = JSON.toJSONString(data).toRequestBody(mediaType.toMediaType())
        val request = addHeader(
            Request.Builder().url(url),
            headers
        ).post(body).build()
        return execute(request)
    }

    /**
     * 格式化查询参数
     * @param params
     */
    private fun toQueryParams(params: Map<String, Any?>): String {
        // Each pair ends with "&", and the trailing one is cut below, so an empty map gives "".
        val builder = StringBuilder()
        // Keys and values are URL encoded; a null value gives "key=". Example: {a=1, b=null} gives
        // "a=1&b=".
        params.forEach { builder.append("${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode("${it.value ?: ""}", "UTF-8")}&") }
        // finish
        return builder.removeSuffix("&").toString()
    }

    /**
     * 下载文件
     * @param path
     */
    fun download(path: String) {
        try {
            // Fetches baseUrl itself, not baseUrl plus an api path; errors are printed and thrown
            // on to the caller.
            val request = Request.Builder().url(baseUrl).build()
            // The whole body is read into memory before it is written. With no body, no file is
            // created, and because addHeader is not used, none of the default headers are sent.
            client.newCall(request).execute().use { response ->
                response.body?.byteStream()?.let {
                    FileOutputStream(path).use { stream ->
                        stream.write(it.readBytes())
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * 请求
     * @param method 请求方式
     * @param api 接口地址
     * @param mediaType 媒体类型
     * @param headers 请求头
     * @param data 请求数据
     * @param params Query参数
     */
    fun request(
        method: String = "GET",
        api: String = "/",
        mediaType: String = "application/json;charset=utf-8",
        headers: MutableMap<String, String> = HashMap(),
        params: MutableMap<String, Any?> = HashMap(),
        data: MutableMap<String, Any?> = HashMap()
    ): Response {
        // 获取请求地址
        val url = StringBuffer(baseUrl)
        url.append(api)
        if (params.isNotEmpty()) {
            url.append(
                when (url.lastIndexOf("?") != -1) {
                    true -> "&"
                    else -> "?"
                }
            )
            url.append(toQueryParams(params))
        }
        // 请求处理
        return when (method.uppercase(Locale.ROOT)) {
            "GET" -> get(url.toString(), headers)
            "POST" -> post(url.toString(), mediaType, headers, data)
            "PUT" -> put(url.toString(), mediaType, headers, data)
            "DELETE" -> delete(url.toString(), headers)
            else -> throw java.lang.IllegalStateException("不支持的请求方式：${method.uppercase(Locale.ROOT)}")
        }
    }

    /**
     * 响应返回对象
     * @param request okhttp3 请求对象
     * @param code 请求返回的http状态码
     * @param msg 请求返回的http状态描述
     * @param data 服务器返回的响应内容
     */
    data class Response(
        @Transient val request: Request,
        val code: Int,
        val msg: String,
        val data: String
    )
}
