package cz.alvivel.ivysilani.shared.player.domain.model

import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

import java.time.Duration

public data class BasicAssetInfo(
    val id: ContentId,
    val title: String,
    val showId: ShowId,
    val showTitle: String?,
    val description: String?,
    val duration: Duration?,
    val isPlayable: Boolean,
    val isEpisode: Boolean,
    val imageUrl: String?,
) {
    /**
     * Builds a watched entry; position and playlist entry default for callers that have none.
     * Position is taken in milliseconds, e.g. 90000 becomes a 1 min 30 s Duration. Card labels are
     * always null.
     */
    public fun toWatchedContent(
        playlistEntryId: PlaylistEntryId = PlaylistEntryId(""),
        watchedPositionMs: Long = 0,
        finished: Boolean,
    ): WatchedContent = WatchedContent(
        id = id,
        title = title,
        showId = showId,
        showTitle = showTitle,
        description = description,
        duration = duration,
        imageUrl = imageUrl,
        isPlayable = isPlayable,
        isEpisode = isEpisode,
        playlistEntryId = playlistEntryId,
        watchedPosition = Duration.ofMillis(watchedPositionMs),
        finished = finished,
        cardLabels = null,
    )

    /**
     * showTitle fills both subtitle and showTitle. Start time, end time and channel are always
     * null here.
     */
    public fun toPlaybackMetadata(): PlaybackMetadata {
        return PlaybackMetadata(
            id = id.value,
            title = title,
            subtitle = showTitle,
            showId = showId.value,
            showTitle = showTitle,
            imageUrl = imageUrl,
            description = description,
            startsAt = null,
            endsAt = null,
            channelName = null,
        )
    }
}
