/*
 * Holds one on-demand playlist entry as immutable data: identifiers, title, duration, preview
 * image, PEGI rating, Nielsen and AdScript metadata, and its playable streams.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.domain.AudioDescriptionType
import cz.alvivel.ivysilani.player.domain.PegiInfo
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenContentMetadata

public data class NewClientPlaylistVod(
    val id: String,
    val assetId: String?,
    val title: String?,
    val duration: Double,
    val previewImageUrl: String?,
    val streams: List<NewPlaylistVODStream>,
    val nielsenMetadata: NielsenContentMetadata,
    val adScriptMetadata: AdScriptMetadata,
    val pegiRatingUrl: String?,
    val pegiInfo: PegiInfo?,
    val previewTrackBaseUrl: String?
) {
    /**
     * Each stream pairs one URL with its own subtitle list and audio-description fields, so a
     * subtitle or audio-description choice belongs to a stream, not to the whole entry.
     */
    data class NewPlaylistVODStream(
        val url: String,
        val audioDescription: String?,
        val subtitles: List<Subtitles>,
        val audioDescriptionType: AudioDescriptionType?
    )

    public data class Subtitles(
        val languageCode: String,
        val url: String
    )
}
