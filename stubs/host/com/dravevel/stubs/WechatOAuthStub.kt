/*
 * Answers WeChat-style OAuth over local HTTPS from a data file: the token call consumes a user's
 * code once and records the new token, which the userinfo call then looks up.
 */
package com.dravevel.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for WeChat's OAuth API that WechatService asks: `/sns/oauth2/access_token` (appid,
 * secret, code, grant_type) and `/sns/userinfo` (access_token, openid, lang). It knows one app id
 * and secret and its users with their one-time login codes from its data file
 * (`wechat-users.json`), issues a token for each code once, answers the user info of the token's
 * owner, and answers WeChat's error JSON (`errcode`, `errmsg`) otherwise.
 */
class WechatOAuthStub(dataFile: File = File(StubHttps.dataDir, "wechat-users.json")) : AutoCloseable {
    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val users = data["users"]!!.jsonArray.map { it.jsonObject }
    private val usedCodes = ConcurrentHashMap.newKeySet<String>()
    private val tokens = ConcurrentHashMap<String, JsonObject>()
    private val server = StubHttps.server()
    val url: String get() = "https://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/sns/oauth2/access_token") { exchange ->
            val query = StubHttps.query(exchange)
            val user = users.firstOrNull { it["code"]!!.jsonPrimitive.content == query["code"] }
            val body = when {
                query["appid"] != data["appId"]!!.jsonPrimitive.content -> error(40013, "invalid appid")
                query["secret"] != data["secret"]!!.jsonPrimitive.content -> error(40125, "invalid appsecret")
                query["grant_type"] != "authorization_code" -> error(40002, "invalid grant_type")
                user == null || !usedCodes.add(query["code"]!!) -> error(40029, "invalid code")
                else -> {
                    // WeChat's tokens lapse after the expires_in time (7200 seconds here as
                    // there), and its codes within minutes, but this stub keeps each token for as
                    // long as it runs and never times out a code.
                    val token = UUID.randomUUID().toString()
                    tokens[token] = user
                    buildJsonObject {
                        put("access_token", token)
                        put("expires_in", 7200)
                        put("refresh_token", UUID.randomUUID().toString())
                        put("openid", user["openid"]!!.jsonPrimitive.content)
                        put("scope", "snsapi_userinfo")
                    }
                }
            }
            StubHttps.answer(exchange, 200, body.toString().toByteArray())
        }
        server.createContext("/sns/userinfo") { exchange ->
            val query = StubHttps.query(exchange)
            val user = tokens[query["access_token"]]
            val body = if (user == null || user["openid"]!!.jsonPrimitive.content != query["openid"]) {
                error(40001, "invalid credential, access_token is invalid or not latest")
            } else buildJsonObject {
                listOf("openid", "nickname", "province", "city", "country", "headimgurl").forEach { put(it, user[it]!!.jsonPrimitive.content) }
                put("sex", user["sex"]!!.jsonPrimitive.content.toInt())
                putJsonArray("privilege") {}
            }
            StubHttps.answer(exchange, 200, body.toString().toByteArray())
        }
        server.start()
    }

    private fun error(code: Int, message: String) = buildJsonObject {
        put("errcode", code)
        put("errmsg", message)
    }

    override fun close() = server.stop(0)
}
