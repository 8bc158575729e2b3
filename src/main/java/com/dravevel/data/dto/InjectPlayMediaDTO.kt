/*
 * Serializable media playback request whose strings default to empty when keys are missing.
 */
package com.dravevel.data.dto

import kotlinx.serialization.Serializable

@Serializable
class InjectPlayMediaDTO {
    var type = ""
    var title = ""
    var coverUrl = ""
    var url = ""
}
