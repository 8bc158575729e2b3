/*
 * Requests one location fix, returning coordinates as strings or an error via callback.
 */
package com.dravevel.service.api.model

interface LocationApi : BaseApiService {

    @Throws(InterruptedException::class)
    fun doSingleLocation(callback: (latitude: String, longitude: String, error: Throwable?) -> Unit = { _, _, _ -> })

}
