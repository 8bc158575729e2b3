/*
 * Answers the appType bridge call with the build's app type, ignoring params.
 */
package com.dravevel.inject

import com.dravevel.compatibility.BuildingConfig

class AppTypeInject : JsInjectHandler {

    override fun methodName(): String = "appType"

    override fun handle(params: String,callback: (String) -> Unit) {
        callback(BuildingConfig.APP_TYPE)
    }
}
