/*
 * Builds the player's PlaybackMetadata from an Episode, reusing the card image and showing the
 * show title as subtitle, and turns only the player-visible video indexes into playback segments.
 */
@file:JvmName("EpisodeKt")

package cz.alvivel.ivysilani.features.episode.domain.model

import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackSegment

/**
 * Converts a [Episode] to a [PlaybackMetadata] model.
 */
fun Episode.toPlaybackMetadata(): PlaybackMetadata {
    // Indexes not marked visibleInPlayer are dropped, so three indexes with one hidden give two
    // segments, and a null index list becomes an empty segment list rather than null.
    return PlaybackMetadata(
        id = episodeId.value,
        title = title,
        subtitle = showTitle,
        showId = showId.value,
        showTitle = showTitle,
        imageUrl = images.card,
        description = description,
        null,
        null,
        indexes = indexes
            ?.filter { index -> index.visibleInPlayer }
            ?.map { index ->
                PlaybackSegment(
                    startTime = index.startTime.seconds,
                    duration = index.duration.seconds,
                    title = index.title,
                    imageUrl = index.imageUrl
                )
            }
            .orEmpty()
    )
}
