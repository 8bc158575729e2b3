package com.dravevel.compatibility

import android.content.Intent
import android.net.Uri
import com.dravevel.MainActivity
import com.dravevel.data.dto.InjectPlayMediaDTO
import kotlinx.serialization.json.Json

/**
 * Plays the media the page describes. The app's own player screen is not part of this build, so
 * the url goes to the device's player for the media's type.
 */
class PlayMediaHandler(private val media: InjectPlayMediaDTO) {
    /** Whether a player was started. */
    fun play(): Boolean {
        val context = MainActivity.context
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(media.url), "${media.type.lowercase()}/*")
            .putExtra(Intent.EXTRA_TITLE, media.title)
        // Checked first because startActivity with no matching activity throws; the page is
        // answered false instead.
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }
}

/**
 * Params that aren't valid JSON throw here, before any handler exists.
 */
fun getPlayMediaHandler(params: String) = PlayMediaHandler(Json.decodeFromString(InjectPlayMediaDTO.serializer(), params))
