package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

/**
 * Analytics block of a live or VOD playlist: the Nielsen and AdScript metadata of the content.
 */
@JsonClass(generateAdapter = true)
class Analytics(
    val nielsen: NewApiClientPlaylist.NielsenAnalytics,
    val adScript: AdScriptAnalytics,
) {
    /**
     * livestream is "1" for a live stream.
     */
    @JsonClass(generateAdapter = true)
    class AdScriptAnalytics(
        val livestream: String,
        val assetid: String,
        val program: String,
        val title: String,
        val crossId: String,
        val channelId: String,
        val length: String,
        val attribute: String,
    )
}
