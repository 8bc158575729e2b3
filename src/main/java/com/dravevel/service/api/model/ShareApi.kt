/*
 * Shares an AppShareDTO, reporting a success flag or an error through a callback.
 */
package com.dravevel.service.api.model

import com.dravevel.data.dto.AppShareDTO

interface ShareApi : BaseApiService {

    fun doShare(dto: AppShareDTO, callback: (result: Boolean, error: Throwable?) -> Unit = { _, _ -> })

}
