/*
 * Picks an adapter by type string: the first listed service whose test accepts it is returned,
 * cast unchecked to the caller's type T. The one-argument form throws when none matches.
 */
package com.dravevel.service.api

import com.dravevel.service.api.model.BaseApiService

object ApiService {
    fun <T : BaseApiService> getAdapter(apiType: String): T {
        return getAdapter<T>(apiType, true)!!
    }

    fun <T : BaseApiService> getAdapter(apiType: String,checkNull: Boolean): T?
    = adapterList.firstOrNull { it.test(apiType) }.run {
        if (this == null && checkNull)  throw RuntimeException("adapter \"$apiType\" not found")
        else  this as T?
    }

    private val adapterList: List<BaseApiService> = listOf(
        WechatService(),
        AMapService(),
    )

}
