/*
 * Models one JSON reply carrying an error code and message, OAuth-style token fields and user
 * profile fields, decoded through kotlinx.serialization with unknown keys ignored.
 */
package com.dravevel.data.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

@Serializable
@JsonIgnoreUnknownKeys
class ThirdLoginResult {

    /**
     * Stays 0 when the key is absent; failed() sets it to build an error result locally.
     */
    @SerialName("errcode")
    var errCode: Int = 0

    @SerialName("errmsg")
    var errMsg: String? = null

    var code: String? = null

    @SerialName("access_token")
    var accessToken: String? = null

    /**
     * Nullable, so a missing expires_in stays distinct from zero.
     */
    @SerialName("expires_in")
    var expiresIn: Long? = null

    @SerialName("refresh_token")
    var refreshToken: String? = null

    @SerialName("openid")
    var openId: String? = null

    var scope: String? = null

    @SerialName("unionid")
    var unionId: String? = null

    @SerialName("nickname")
    var nickName: String? = null

    var sex: Int? = null

    var province: String? = null

    var city: String? = null

    var country: String? = null

    @SerialName("headimgurl")
    var headImgUrl: String? = null

    companion object {

        /**
         * Only errCode is set; every other field keeps its null default.
         */
        fun failed(errCode: Int): ThirdLoginResult {
            return ThirdLoginResult().apply { this.errCode = errCode }
        }
    }
}
