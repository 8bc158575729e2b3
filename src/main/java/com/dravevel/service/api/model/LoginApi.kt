/*
 * doLogin reports a ThirdLoginResult and any error through one callback.
 */
package com.dravevel.service.api.model

import com.dravevel.data.result.ThirdLoginResult

interface LoginApi : BaseApiService {

    fun doLogin(callback: (ThirdLoginResult, Throwable?) -> Unit)

}
