/*
 * Pairs a raw ktor HttpResponse with its code, message and body text.
 */
package com.dravevel.data.vo

import io.ktor.client.statement.HttpResponse

data class Response(@Transient val response: HttpResponse, val code: Int, val msg: String, val data: String)
