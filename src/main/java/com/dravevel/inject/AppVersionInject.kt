/*
 * Answers the getAppVersion bridge call with the build's version name; params are ignored.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig

class AppVersionInject : JsInjectHandler {

    override fun methodName(): String = "getAppVersion"

    override fun handle(params: String,callback: (String) -> Unit) {
        callback(BuildingConfig.VERSION_NAME)
    }
}
