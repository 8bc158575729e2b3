/*
 * Base for third-party login and share integrations. Subclasses implement doLogin, doShare and the
 * inherited string test, and they inherit an empty onReceive.
 */
package com.dravevel.service.api

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dravevel.data.dto.AppShareDTO
import com.dravevel.data.ThirdLoginResultVO

import java.util.function.Predicate

sealed class BaseApiService : BroadcastReceiver(), Predicate<String> {

    abstract fun doLogin(activity: Activity, callback: (ThirdLoginResultVO?, Throwable?) -> Unit)

    /**
     * The default callback ignores the outcome.
     */
    abstract fun doShare(activity: Activity, dto: AppShareDTO, callback: (Boolean, Throwable?) -> Unit = { _, _ -> })

    override fun onReceive(context: Context, intent: Intent) {
    }
}
