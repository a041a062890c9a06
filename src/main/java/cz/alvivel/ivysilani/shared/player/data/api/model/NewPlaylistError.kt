/*
 * Outer object of a JSON error body, read through a generated Moshi adapter; the message field
 * must be present and non-null.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPlaylistError(
    val message: NewPlaylistErrorMessage,
)
