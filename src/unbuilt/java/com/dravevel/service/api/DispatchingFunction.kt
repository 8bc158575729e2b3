/*
 * One function object does one of three jobs, chosen by mode, which is set by whichever
 * constructor was used: building a WeChat user-info request (0), turning an HttpURLConnection into
 * ResponseData (1), or reading a request header value (2). Each constructor stores its arguments
 * in primary, secondary and tertiary, and invoke casts them back along with its argument.
 */
package com.dravevel.service.api

import call.AttributeKeys
import call.RequestData
import call.ResponseData
import channels.InputStreamChannel
import com.dravevel.data.vo.Request
import date.Timestamp
import http.ProtocolVersion
import http.ResponseHeaders
import http.StatusCode
import io.ktor.utils.io.s_2
import io.ktor.utils.io.t_2
import outgoing.RequestContent
import streams.InputSource
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * 三种回调共用的函数对象，由 [mode] 决定执行哪一种。
 */
class DispatchingFunction private constructor(
    val mode: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?
) : Function1<Any?, Any?> {

    /**
     * Mode 2: invoke takes a header name and returns its value as a string.
     */
    constructor(
        content: RequestContent,
        userAgentFallback: Function1<*, *>,
        headerFallback: Function1<*, *>
    ) : this(
        2,
        content,
        userAgentFallback,
        headerFallback
    )

    /**
     * Mode 0: invoke takes a Request and passes it with these three strings to WechatService.
     */
    constructor(
        endpoint: String,
        accessToken: String,
        nonstr: String
    ) : this(0,endpoint,accessToken,nonstr)

    // content 在此模式下不使用
    constructor(
        callContext: CoroutineContext,
        requestData: RequestData,
        content: RequestContent,
        requestTime: Timestamp
    ) : this(1, callContext, requestData, requestTime)

    /**
     * The argument must fit the mode (a Request, an HttpURLConnection or a header name); any other
     * type fails its cast.
     */
    override fun invoke(argument: Any?): Any? =
        when(mode){
            // 构建微信请求
            0    -> {
                val endpoint = primary as String
                val accessToken = secondary as String
                val nonstr  = tertiary as String
                val request = argument as Request
                WechatService.buildUserInfoRequest(endpoint, accessToken, nonstr, request)
            }
            // 将 HttpURLConnection 转换为响应数据
            1 -> {
                val callContext = primary as CoroutineContext
                val requestData = secondary as RequestData
                val requestTime = tertiary as Timestamp
                val connection = argument as HttpURLConnection
                val responseCode = connection.responseCode
                val responseMessage: String? = connection.responseMessage
                // A status message takes priority; without one the code is looked up in byValue,
                // so for example an unlisted 599 with no message becomes "Unknown Status Code".
                val status = if (responseMessage != null) {
                    StatusCode(responseCode, responseMessage)
                } else {
                    StatusCode.byValue[responseCode] as StatusCode?
                        ?: StatusCode(responseCode, "Unknown Status Code")
                }
                // 无响应体的状态码直接使用空通道
                val body: t_2 = if (listOf(StatusCode.noContent.value, StatusCode.notModified.value).contains(responseCode)) {
                    s_2.b
                } else {
                    // HttpURLConnection throws IOException from inputStream for error statuses, so
                    // the error stream is read instead; if both are null the body is empty.
                    val stream: BufferedInputStream? = try {
                        connection.inputStream?.buffered()
                    } catch (e: IOException) {
                        connection.errorStream?.buffered()
                    }
                    if (stream != null) InputStreamChannel(InputSource(stream), callContext) else s_2.b
                }
                val headerFields: Map<String?, List<String>> = connection.headerFields
                // Keys are lower-cased, and the null key HttpURLConnection uses for the status
                // line becomes "" and is dropped by the blank filter.
                val headerValues = headerFields
                    .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
                    .filter { !it.key.isBlank() }
                val headers = ResponseHeaders(headerValues)
                if (requestData.attributes.getOrNull(AttributeKeys.responseAdapter) != null) {
                    throw ClassCastException()
                }
                ResponseData(status, requestTime, headers, ProtocolVersion.http11, body, callContext)
            }
            // 取请求头的值
            else -> {
                val content = primary as RequestContent
                val userAgentFallback = secondary as Function1<String, String?>
                val headerFallback = tertiary as Function1<String, List<String>?>
                val header = argument as String
                // User-Agent falls back from the request's headers to userAgentFallback and then
                // to "ktor-client"; a missing length or type gives an empty string.
                when (header) {
                    "Content-Length" -> content.contentLength()?.toString() ?: ""
                    "Content-Type" -> content.contentType()?.toString() ?: ""
                    "User-Agent" -> content.headers().get("User-Agent")
                        ?: userAgentFallback("User-Agent")
                        ?: "ktor-client"
                    else -> {
                        val values = content.headers().getAll(header)
                            ?: headerFallback(header)
                            ?: emptyList()
                        // Several values of one header are joined with ",", and an absent header
                        // gives an empty string.
                        values.joinToString(",")
                    }
                }
            }
        }
        }
