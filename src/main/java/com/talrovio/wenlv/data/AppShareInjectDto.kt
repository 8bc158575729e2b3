package com.talrovio.wenlv.data

/**
 * 分享注入数据对象
 */
class AppShareInjectDto {
    /**
     * 分享的 openId
     */
    var openid: String? = null

    /**
     * 分享的标题
     */
    var title: String = ""

    /**
     * 分享的描述
     */
    var description: String = ""

    /**
     * 分享的 URL
     */
    var url: String = ""

    /**
     * 分享的图片
     */
    var image: String? = null

    /**
     * 分享的渠道
     */
    var channel: String = "WECHAT_FRIEND"

    /**
     * 分享类型
     */
    var type: String = "URL"
}
