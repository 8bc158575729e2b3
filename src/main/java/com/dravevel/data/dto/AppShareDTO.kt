/*
 * Share request handled by kotlinx.serialization, where the Transient action callback is skipped
 * on encoding and stays null after decoding.
 */
package com.dravevel.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class AppShareDTO {
    @Transient
    var action: (() -> Unit)? = null

    var openid: String? = null

    /**
     * These defaults fill in keys missing from decoded input.
     */
    var title = ""
    var description = ""
    var image: String? = null
    var url = ""

    /** 分享渠道 */
    var channel = "WECHAT_FRIEND"

    /** 分享类型 */
    var type = "URL"

    /** 分享图片类型 */
    var imageType = "IMAGE"
}
