/*
 * Serializable download request whose strings default to empty when keys are missing.
 */
package com.dravevel.data.dto

import kotlinx.serialization.Serializable

@Serializable
class InjectDownloadDTO {
    var type = ""
    var name = ""
    var url = ""
}
