/*
 * Handles the download bridge call on an IO coroutine. It replies "true" when params decode as an
 * InjectDownloadDTO and "false" when decoding throws.
 */
package com.dravevel.inject

import com.dravevel.data.dto.InjectDownloadDTO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DownloadInject : JsInjectHandler {

    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun methodName(): String = "download"

    override fun handle(params: String,callback: (String) -> Unit) {
        scope.launch {
            runCatching {
                Json.decodeFromString<InjectDownloadDTO>(params)
                // This callback runs on an IO thread; AndroidJsHandler posts the reply to the
                // WebView itself.
                callback("true")
            }.onFailure {
                callback("false")
            }
        }
    }
}
