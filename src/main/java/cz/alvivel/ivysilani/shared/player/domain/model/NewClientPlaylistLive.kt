package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenMetadata

/**
 * Nielsen and AdScript metadata are required, while the display fields may be null.
 */
public data class NewClientPlaylistLive(
    val id: String,
    val assetId: String?,
    val title: String?,
    val previewTrackBaseUrl: String?,
    val previewImageUrl: String?,
    val streamUrls: StreamUrls,
    val nielsenMetadata: NielsenMetadata,
    val adScriptMetadata: AdScriptMetadata,
    val channel: String?,
) {
    /**
     * Only the main URL is required; timeshift and audio description may be null.
     */
    public data class StreamUrls(
        val main: String,
        val timeshift: String?,
        val audioDescription: String?,
    )
}
