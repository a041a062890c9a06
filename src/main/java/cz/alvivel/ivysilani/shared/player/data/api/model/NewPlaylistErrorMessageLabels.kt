/*
 * Innermost JSON level; a missing or null textLong makes Moshi fail to parse the whole chain.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPlaylistErrorMessageLabels(
    val textLong: String,
)
