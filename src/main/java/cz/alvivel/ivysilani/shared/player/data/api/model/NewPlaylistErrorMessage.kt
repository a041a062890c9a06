/*
 * Middle JSON level, between the error and its text; the labels object must be present and
 * non-null.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPlaylistErrorMessage(
    val labels: NewPlaylistErrorMessageLabels,
)
