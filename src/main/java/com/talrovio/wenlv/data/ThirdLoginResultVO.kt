/*
 * Holds a third-party login response, with token, user profile and error fields in one object. The
 * @JSONField names map the response's snake_case or lowercase keys, such as access_token,
 * headimgurl and errcode, onto camelCase properties. errCode defaults to 0, and failed() builds an
 * instance that carries only an error code.
 */
package com.talrovio.wenlv.data

import com.alibaba.fastjson.annotation.JSONField

/**
 * 三方登录统一返回格式
 */
class ThirdLoginResultVO {

    /**
     * accessToken
     */
    @JSONField(name = "access_token")
    var accessToken: String? = null

    /**
     * refreshToken
     */
    @JSONField(name = "refresh_token")
    var refreshToken: String? = null

    /**
     * 表示 accessToken 的有效期
     */
    @JSONField(name = "expires_in")
    var expiresIn: String? = null

    /**
     * 表示授权用户的 openId
     */
    @JSONField(name = "openid")
    var openId: String? = null

    /**
     * 授权作用域
     */
    var scope: String? = null

    /**
     * 用户的 unionId
     */
    @JSONField(name = "unionid")
    var unionId: String? = null

    // 用户信息

    @JSONField(name = "nickname")
    var nickName: String? = null
    var sex: Int? = null
    var country: String? = null
    var province: String? = null
    var city: String? = null
    var privilege: Any? = null
    @JSONField(name = "headimgurl")
    var headImgUrl: String? = null

    // 异常信息

    @JSONField(name = "errcode")
    var errCode: Int = 0

    @JSONField(name = "errmsg")
    var errMsg: String? = null


    companion object {
        /** 根据 errorCode 构造一个返回值 */
        fun failed(errorCode: Int): ThirdLoginResultVO {
            return ThirdLoginResultVO().apply {
                errCode = errorCode
            }
        }
    }

}
