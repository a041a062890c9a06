@file:JvmName("EpisodeKt")

package cz.alvivel.ivysilani.features.episode.domain.model

import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackSegment

/**
 * Converts a [Episode] to a [PlaybackMetadata] model.
 */
fun Episode.toPlaybackMetadata(): PlaybackMetadata {
    // Only indexes flagged visibleInPlayer become segments. A null index list gives an empty
    // segment list, not null.
    return PlaybackMetadata(
        artistName = "",
        title = title,
        subtitle = showTitle,
        trackId = showId.value,
        albumName = showTitle,
        artwork = images.card,
        description = description,
        null,
        null,
        segments = indexes
            ?.filter { index -> index.visibleInPlayer }
            ?.map { index ->
                PlaybackSegment(
                    start = index.startTime.seconds,
                    duration = index.duration.seconds,
                    title = index.title,
                    artwork = index.imageUrl
                )
            }
            .orEmpty()
    )
}
