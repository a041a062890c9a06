/*
 * Converts the player playlist API responses into domain models for live and on-demand playback.
 * The live mapper copies fields across and fills the analytics metadata from the response's
 * Nielsen and AdScript blocks. The VOD mapper takes the id the playlist was requested for, builds
 * one stream entry per API stream with its audio description and subtitles, and attaches PEGI
 * rating data when the response has it. When duration, analytics or streams are missing, the VOD
 * mapper throws instead of returning, so callers get OnlyLivePlaybackAvailableException when a
 * live fallback exists.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.player.adscript.model.AdScriptContentMetadata
import cz.alvivel.ivysilani.player.adscript.model.AdScriptMetadata
import cz.alvivel.ivysilani.player.adscript.model.AdScriptPegiMetadata
import cz.alvivel.ivysilani.player.domain.AudioDescriptionType
import cz.alvivel.ivysilani.player.domain.PegiInfo
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenContentMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenMetadata
import cz.alvivel.ivysilani.player.nielsen.data.model.NielsenPegiMetadata
import cz.alvivel.ivysilani.shared.player.data.api.model.NewApiClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.data.api.model.NewApiClientPlaylistVOD

/**
 * The analytics fields are typed as NielsenMetadata and AdScriptMetadata, while the live mapper
 * below always fills them with the content variants.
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
     * Only main is required; the live mapper keeps timeshift as given and always leaves
     * audioDescription null.
     */
    public data class StreamUrls(
        val main: String,
        val timeshift: String?,
        val audioDescription: String?,
    )
}

/**
 * Several analytics fields are renamed on the way, e.g. nol_c1 becomes c1 and airdate becomes
 * airDate. The AdScript livestream string becomes a Boolean: "1" gives live = true, and any other
 * value, including "0", gives false. These Nielsen and AdScript blocks match the ones in the VOD
 * mapper, so a field change belongs in both.
 */
public fun NewApiClientPlaylistLive.toDomain(): NewClientPlaylistLive =
    NewClientPlaylistLive(
        id = this.id,
        assetId = this.assetId,
        title = this.title,
        previewTrackBaseUrl = this.previewTrackBaseUrl,
        previewImageUrl = this.previewImageUrl,
        streamUrls =
            NewClientPlaylistLive.StreamUrls(
                this.streamUrls.main,
                this.streamUrls.timeshift,
                null,
            ),
        channel = this.channel,
        nielsenMetadata =
            NielsenContentMetadata(
                assetId = analytics.nielsen.assetid,
                type = analytics.nielsen.type,
                program = analytics.nielsen.program,
                title = analytics.nielsen.title,
                length = analytics.nielsen.length,
                airDate = analytics.nielsen.airdate,
                isFullEpisode = analytics.nielsen.isfullepisode,
                crossId1 = analytics.nielsen.crossId1,
                c1 = analytics.nielsen.nol_c1,
                c2 = analytics.nielsen.nol_c2,
                segB = analytics.nielsen.segB,
                segC = analytics.nielsen.segC,
                adLoadType = analytics.nielsen.adloadtype,
                hasAds = analytics.nielsen.hasAds,
            ),
        adScriptMetadata =
            AdScriptContentMetadata(
                live = analytics.adScript.livestream == "1",
                assetid = analytics.adScript.assetid,
                program = analytics.adScript.program,
                title = analytics.adScript.title,
                crossId = analytics.adScript.crossId,
                channelId = analytics.adScript.channelId,
                length = analytics.adScript.length,
                attribute = analytics.adScript.attribute,
            ),
    )

// Without duration, analytics or streams the item can't be played on demand; if it has a
// platform channel, only live playback is offered.
@Throws(OnlyLivePlaybackAvailableException::class, IllegalAccessException::class)
public fun NewApiClientPlaylistVOD.toDomain(id: String): NewClientPlaylistVod {
    // The properties are copied into locals so that the null check below smart-casts them to
    // non-null for the rest of the branch, which the compiler does not guarantee for properties of
    // another class.
    val duration = this.duration
    val analytics = this.analytics
    val streams = this.streams
    // All three must be present; if any one is null, control falls through to the exceptions
    // below. Within this branch, pegiInfo is null when the response has no pegiRatingInfo, and
    // otherwise carries its stream URL with its own Nielsen and AdScript data.
    if (duration != null && analytics != null && streams != null) {
        // The API item has no id, so id is the one the playlist was requested for. assetId comes
        // from the Nielsen analytics rather than a top-level field. previewImageUrl is always null
        // for VOD.
        return NewClientPlaylistVod(
            id = id,
            assetId = analytics.nielsen.assetid,
            title = this.title,
            duration = duration,
            previewImageUrl = null,
            streams =
                streams.map { item ->
                    val type = AudioDescriptionType.fromValue(item.audioDescriptionType)
                    // The audioDescriptionUrl is kept only for EXTERNAL audio description and
                    // dropped for every other type. A subtitle track with no "vtt" file is left
                    // out: a track offering srt and vtt yields the vtt URL, while a track offering
                    // only srt adds nothing.
                    NewClientPlaylistVod.NewPlaylistVODStream(
                        url = item.url,
                        audioDescription = if (type == AudioDescriptionType.EXTERNAL) item.audioDescriptionUrl else null,
                        // Only the first WebVTT file of each subtitle track is used
                        subtitles =
                            item.subtitles.asSequence().mapNotNull { subtitleItem ->
                                subtitleItem.files.firstOrNull { it.format == "vtt" }?.let { file ->
                                    NewClientPlaylistVod.Subtitles(subtitleItem.language, file.url)
                                }
                            }.toList(),
                        audioDescriptionType = type,
                    )
                },
            nielsenMetadata =
                NielsenContentMetadata(
                    assetId = analytics.nielsen.assetid,
                    type = analytics.nielsen.type,
                    program = analytics.nielsen.program,
                    title = analytics.nielsen.title,
                    length = analytics.nielsen.length,
                    airDate = analytics.nielsen.airdate,
                    isFullEpisode = analytics.nielsen.isfullepisode,
                    crossId1 = analytics.nielsen.crossId1,
                    c1 = analytics.nielsen.nol_c1,
                    c2 = analytics.nielsen.nol_c2,
                    segB = analytics.nielsen.segB,
                    segC = analytics.nielsen.segC,
                    adLoadType = analytics.nielsen.adloadtype,
                    hasAds = analytics.nielsen.hasAds,
                ),
            adScriptMetadata =
                AdScriptContentMetadata(
                    live = analytics.adScript.livestream == "1",
                    assetid = analytics.adScript.assetid,
                    program = analytics.adScript.program,
                    title = analytics.adScript.title,
                    crossId = analytics.adScript.crossId,
                    channelId = analytics.adScript.channelId,
                    length = analytics.adScript.length,
                    attribute = analytics.adScript.attribute,
                ),
            pegiRatingUrl = this.pegiRatingLink,
            pegiInfo =
                this.pegiRatingInfo?.let { pegiRatingInfo ->
                    PegiInfo(
                        pegiRatingInfo.streamUrl,
                        PegiInfo.PegiAnalytics(
                            NielsenPegiMetadata(
                                pegiRatingInfo.analytics.nielsen.type,
                                pegiRatingInfo.analytics.nielsen.assetid,
                                pegiRatingInfo.analytics.nielsen.nol_c4,
                                pegiRatingInfo.analytics.nielsen.nol_c5,
                                pegiRatingInfo.analytics.nielsen.nol_c6,
                                pegiRatingInfo.analytics.nielsen.title,
                                pegiRatingInfo.analytics.nielsen.length,
                            ),
                            AdScriptPegiMetadata(
                                pegiRatingInfo.analytics.adScript.assetid,
                                pegiRatingInfo.analytics.adScript.type,
                                pegiRatingInfo.analytics.adScript.length,
                                pegiRatingInfo.analytics.adScript.title,
                                pegiRatingInfo.analytics.adScript.asmea,
                                pegiRatingInfo.analytics.adScript.attribute,
                            ),
                        ),
                    )
                },
            previewTrackBaseUrl = this.previewTrackBaseUrl,
        )
    }
    // The property is copied into a local here as well, so the null check can smart-cast it.
    val platformChannel = this.platformChannel
    if (platformChannel != null) {
        // The exception carries the platform channel, giving the caller what it needs to start
        // live playback instead.
        throw OnlyLivePlaybackAvailableException(platformChannel)
    }
    // Reached only when the on-demand data is incomplete and there is no platform channel either;
    // the exception has no message.
    throw IllegalAccessException()
}
