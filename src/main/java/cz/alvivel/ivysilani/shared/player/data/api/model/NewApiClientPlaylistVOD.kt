/*
 * Holds one on-demand playlist response as read by Moshi, whose generated adapters in this package
 * build these classes from JSON. Every top-level property may be null, while each stream needs a
 * url and a subtitle list and each subtitle file needs a url and a format.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewApiClientPlaylistVOD(
    val duration: Double?,
    val title: String?,
    val streams: List<StreamItem>?,
    val analytics: Analytics?,
    val pegiRatingLink: String?,
    val pegiRatingInfo: PegiRatingInfo?,
    val platformChannel: String?,
    val previewTrackBaseUrl: String?,
) {
    /**
     * This is a plain class, so unlike the two data classes below it compares by identity.
     */
    @JsonClass(generateAdapter = true)
    class StreamItem(
        val url: String,
        val audioDescriptionUrl: String?,
        val subtitles: List<SubtitleItem>,
        val audioDescriptionType: String?,
    )

    @JsonClass(generateAdapter = true)
    data class SubtitleItem(
        val language: String,
        val files: List<SubtitleFile>,
    )

    @JsonClass(generateAdapter = true)
    data class SubtitleFile(
        val url: String,
        val format: String,
    )
}
