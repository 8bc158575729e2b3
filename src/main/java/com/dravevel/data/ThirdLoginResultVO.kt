/*
 * Holds a third-party login reply read by fastjson, where each JSONField maps a lowercase or
 * snake_case JSON key onto the camel-case property below it.
 */
package com.dravevel.data

import com.alibaba.fastjson.annotation.JSONField

/**
 * 第三方登录值对象
 */
class ThirdLoginResultVO {
    @JSONField(name = "errcode")
    var errCode = 0

    @JSONField(name = "errmsg")
    var errMsg: String? = null

    @JSONField(name = "openid")
    var openId: String? = null

    @JSONField(name = "unionid")
    var unionId: String? = null

    @JSONField(name = "nickname")
    var nickName: String? = null

    @JSONField(name = "headimgurl")
    var headImgUrl: String? = null

    @JSONField(name = "access_token")
    var accessToken: String? = null

    @JSONField(name = "refresh_token")
    var refreshToken: String? = null

    @JSONField(name = "expires_in")
    var expiresIn: String? = null

    /**
     * Properties without JSONField bind to keys spelled exactly like the property.
     */
    var scope: String? = null
    var privilege: Any? = null
    var sex: Int? = null
    var city: String? = null
    var country: String? = null
    var province: String? = null

    companion object {
        /**
         * Builds a result carrying only the given error code, with every other field left null.
         */
        fun failed(errCode: Int): ThirdLoginResultVO {
            val res = ThirdLoginResultVO()
            res.errCode = errCode
            return res
        }
    }
}
