/*
 * Models the playlist response as classes Moshi can read. A playlist holds an id, optional asset,
 * title and preview fields, stream URLs and an analytics block that wraps one Nielsen group of
 * string fields. Non-null property types mark values the JSON must carry, and nullable ones may be
 * null or absent.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewApiClientPlaylist(
    val id: String,
    val assetId: String?,
    val title: String?,
    val previewTrackBaseUrl: String?,
    val previewImageUrl: String?,
    val streamUrls: StreamUrls,
    val analytics: Analytics
) {
    /**
     * Only main is declared non-null, so a playlist whose timeshift is null still maps onto this
     * class.
     */
    @JsonClass(generateAdapter = true)
    class StreamUrls(
        val main: String,
        val timeshift: String?
    )

    @JsonClass(generateAdapter = true)
    data class Analytics(
        val nielsen: NielsenAnalytics
    )

    @JsonClass(generateAdapter = true)
    data class NielsenAnalytics(
        val adloadtype: String,
        val airdate: String,
        val assetid: String,
        val crossId1: String,
        val hasAds: String,
        val isfullepisode: String,
        val length: String,
        val mediaURL: String,
        val nol_c1: String,
        val nol_c2: String,
        val program: String,
        val segB: String,
        val segC: String,
        val title: String,
        val type: String
    )

}
