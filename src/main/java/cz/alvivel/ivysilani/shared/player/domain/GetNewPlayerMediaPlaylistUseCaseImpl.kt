/*
 * Builds a player playlist for a video by loading the DRM settings first and then the matching
 * live or on-demand playlist from the repository. invoke picks the branch from the media type.
 * Both branches map the repository's client playlist into PlayerMedia items that carry the
 * Widevine license URL from the DRM settings. Live and timeshift requests produce one media item.
 * On-demand requests produce one item per stream, with a PEGI rating clip placed first when one is
 * present.
 */
package cz.alvivel.ivysilani.shared.player.domain

import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.shared.player.domain.model.DrmConfig
import cz.alvivel.ivysilani.shared.player.domain.model.NewClientPlaylistLive
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetNewPlayerMediaPlaylistUseCaseImpl(
    private val playerRepository: PlayerRepository,
) : GetNewPlayerMediaPlaylistUseCase {
    override suspend fun invoke(
        videoId: VideoId,
        type: MediaType,
        playbackType: PlaybackType,
        adMode: Boolean,
    ): PlayerPlaylist = coroutineScope {
        // The DRM request is awaited at once, so it finishes before the playlist request starts;
        // if it throws, the scope fails and the exception propagates out of invoke.
        val drmJob = async { playerRepository.getDrmConfig() }
        val drmConfig: DrmConfig? = drmJob.await()
        // LIVE and TIMESHIFT take the live path; every other media type goes to the on-demand
        // path, which is the only one that uses adMode.
        if (type == MediaType.LIVE || type == MediaType.TIMESHIFT) {
            getLivePlaylist(
                contentId = videoId,
                type = type,
                playbackType = playbackType,
                drmConfig = drmConfig
            )
        } else {
            getVodPlaylist(
                contentId = videoId,
                type = type,
                playbackType = playbackType,
                drmConfig = drmConfig,
                adMode = adMode,
            )
        }
    }

    private suspend fun getLivePlaylist(
        contentId: VideoId,
        type: MediaType,
        playbackType: PlaybackType,
        drmConfig: DrmConfig?,
    ): PlayerPlaylist {
        val clientPlaylist: NewClientPlaylistLive = playerRepository.getNewPlaylistLive(
            contentId = contentId,
            playbackType = playbackType,
        )
        // The live playlist holds a single item with no subtitles and a length of 0.0; isLive is
        // true for LIVE and false for TIMESHIFT.
        return PlayerPlaylist(
            setup = PlayerPlaylist.Setup(title = clientPlaylist.title),
            media = listOf(
                PlayerMedia(
                    streamUrl = if (type == MediaType.TIMESHIFT) {
                        // A timeshift request needs the playlist to carry a timeshift URL; a null
                        // value throws NullPointerException here.
                        clientPlaylist.streamUrls.timeshift!!
                    } else {
                        clientPlaylist.streamUrls.main
                    },
                    drmLicenseUrl = drmConfig?.widevineLicenseUrl,
                    subtitles = emptyList(),
                    metadata = PlayerMedia.Metadata(
                        id = clientPlaylist.id,
                        assetId = clientPlaylist.assetId,
                        isLive = type == MediaType.LIVE,
                        title = clientPlaylist.title,
                        imageUrl = clientPlaylist.previewImageUrl,
                        lengthSeconds = 0.0,
                    ),
                    mediaType = type,
                    pregeneratedNielsenMetadata = clientPlaylist.nielsenMetadata,
                    adScriptMetadata = clientPlaylist.adScriptMetadata,
                    channel = clientPlaylist.channel,
                    previewTrackBaseUrl = clientPlaylist.previewTrackBaseUrl,
                )
            ),
        )
    }

    private suspend fun getVodPlaylist(
        contentId: VideoId,
        type: MediaType,
        playbackType: PlaybackType,
        drmConfig: DrmConfig?,
        adMode: Boolean,
    ): PlayerPlaylist {
        val clientPlaylist = playerRepository.getNewPlaylistVod(
            contentId = contentId,
            playbackType = playbackType,
        )

        // This item exists only when the playlist has PEGI info. The clip has no DRM license URL
        // and a fixed id of "0", and its length is parsed from text, so "30" becomes 30.0 while a
        // non-numeric string gives null.
        val pegi: PlayerMedia? = clientPlaylist.pegiInfo?.let { pegiInfo ->
            PlayerMedia(
                streamUrl = pegiInfo.streamUrl,
                drmLicenseUrl = null,
                subtitles = emptyList(),
                metadata = PlayerMedia.Metadata(
                    id = "0",
                    assetId = pegiInfo.analytics.nielsen.assetId,
                    isLive = false,
                    title = null,
                    imageUrl = null,
                    lengthSeconds = pegiInfo.analytics.nielsen.length.toDoubleOrNull(),
                ),
                mediaType = MediaType.PEGI,
                pregeneratedNielsenMetadata = pegiInfo.analytics.nielsen,
                adScriptMetadata = pegiInfo.analytics.adScript,
            )
        }

        // Each stream becomes one item, kept in the same order. With adMode on, the
        // audio-description URL is used when the stream has one, otherwise the regular URL.
        // Subtitle titles are the language code's display name in the default locale, so "cs"
        // shows as "Czech" under an English locale. isLive is always false here because invoke
        // sends LIVE to the live path.
        val media: List<PlayerMedia> = clientPlaylist.streams
            .map { stream ->
                PlayerMedia(
                    streamUrl = if (adMode) stream.audioDescription ?: stream.url else stream.url,
                    drmLicenseUrl = drmConfig?.widevineLicenseUrl,
                    subtitles = stream.subtitles.map { subtitle ->
                        PlayerMedia.Subtitles(
                            code = subtitle.languageCode,
                            title = Locale(subtitle.languageCode).displayLanguage,
                            url = subtitle.url,
                        )
                    },
                    metadata = PlayerMedia.Metadata(
                        id = contentId.id,
                        assetId = clientPlaylist.assetId,
                        isLive = type == MediaType.LIVE,
                        title = clientPlaylist.title,
                        imageUrl = clientPlaylist.previewImageUrl,
                        lengthSeconds = clientPlaylist.duration,
                    ),
                    mediaType = type,
                    pregeneratedNielsenMetadata = clientPlaylist.nielsenMetadata,
                    adScriptMetadata = clientPlaylist.adScriptMetadata,
                    previewTrackBaseUrl = clientPlaylist.previewTrackBaseUrl,
                    audioDescriptionType = stream.audioDescriptionType,
                )
            }

        // The PEGI rating clip, when present, plays before the content streams
        val playlist = if (pegi != null) listOf(pegi) + media else media

        // An empty stream list with no PEGI info yields a playlist with no media items.
        return PlayerPlaylist(
            setup = PlayerPlaylist.Setup(title = clientPlaylist.title),
            media = playlist,
            pegiRatingUrl = clientPlaylist.pegiRatingUrl
        )
    }
}
