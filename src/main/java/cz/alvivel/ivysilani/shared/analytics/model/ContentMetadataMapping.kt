/*
 * Maps player media plus optional playback metadata into ContentMetadata for analytics.
 */
package cz.alvivel.ivysilani.shared.analytics.model

import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlayerMedia

/**
 * playbackMetadata may be null, in which case id, show and channel stay null.
 */
fun PlayerMedia.toContentMetadata(
    playbackMetadata: PlaybackMetadata?,
) = ContentMetadata(
    id = playbackMetadata?.id,
    isLive = metadata.isLive,
    title = playbackMetadata?.title ?: metadata.title,
    type = CONTENT_TYPE_VIDEO,
    position = null,
    show = if (
        playbackMetadata?.showId?.isNotEmpty() == true &&
        playbackMetadata.showTitle != null
    ) {
        ContentMetadata.Show(
            id = playbackMetadata.showId,
            title = playbackMetadata.showTitle,
        )
    } else {
        null
    },
    channelName = playbackMetadata?.channelName,
    channelEncoder = playbackMetadata?.channelEncoder,
)

/**
 * Every content built here is tagged with the type "video".
 */
private const val CONTENT_TYPE_VIDEO = "video"
