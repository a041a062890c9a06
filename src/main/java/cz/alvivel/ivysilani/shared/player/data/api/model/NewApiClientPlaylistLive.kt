package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonClass

/**
 * The live playlist of one channel. id, streamUrls and analytics must be present; the main stream
 * URL plays live and the timeshift URL plays the channel from the start of the window.
 */
@JsonClass(generateAdapter = true)
class NewApiClientPlaylistLive(
    val id: String,
    val assetId: String?,
    val title: String?,
    val channel: String?,
    val previewImageUrl: String?,
    val previewTrackBaseUrl: String?,
    val streamUrls: NewApiClientPlaylist.StreamUrls,
    val analytics: Analytics,
)
