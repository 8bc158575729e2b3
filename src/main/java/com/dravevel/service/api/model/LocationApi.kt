package com.dravevel.service.api.model

interface LocationApi : BaseApiService {

    @Throws(InterruptedException::class)
    fun doSingleLocation(callback: (total: String, success: String, error: Throwable?) -> Unit = { _, _, _ -> })

}
