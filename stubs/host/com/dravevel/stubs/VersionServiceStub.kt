package com.dravevel.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File

/**
 * Stand-in for the app-version service that HttpKit.getLastVersion asks
 * (`Services.aspx?Method=AppVersion&AppId=..&VersionCode=..`). It answers from its data file
 * (`app-version.json`: the app id it knows, the newest version code, the update text and the APK
 * file beside it) and serves that APK under /download/, so the upgrade runs end to end.
 */
class VersionServiceStub(private val dataFile: File = File(StubHttps.dataDir, "app-version.json")) : AutoCloseable {
    private val server = StubHttps.server()
    val url: String get() = "https://127.0.0.1:${server.address.port}/appserives/Services.aspx"

    init {
        server.createContext("/appserives/Services.aspx") { exchange ->
            val query = StubHttps.query(exchange)
            val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
            val known = query["Method"] == "AppVersion" && query["AppId"] == data["appId"]!!.jsonPrimitive.content &&
                !query["VersionCode"].isNullOrBlank()
            // An unknown app or a malformed ask gets "0", the service's answer for "no version uploaded".
            val body = if (!known) "0" else buildJsonObject {
                put("VersionCode", data["versionCode"]!!.jsonPrimitive.content)
                put("AppUpdateInfo", data["updateInfo"]!!.jsonPrimitive.content)
                put("DownPath", "http://127.0.0.1:${server.address.port}/download/${data["apk"]!!.jsonPrimitive.content}")
            }.toString()
            StubHttps.answer(exchange, 200, body.toByteArray())
        }
        server.createContext("/download/") { exchange ->
            val file = File(dataFile.parentFile, exchange.requestURI.path.removePrefix("/download/"))
            if (file.isFile && file.parentFile == dataFile.parentFile) {
                StubHttps.answer(exchange, 200, file.readBytes(), "application/vnd.android.package-archive")
            } else {
                StubHttps.answer(exchange, 404, "not found".toByteArray(), "text/plain")
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
