/*
 * Holds one watched item: its identity, display fields and playback progress, as returned by
 * getRemoteWatchedAll and passed to the save and remove use cases.
 */
package cz.alvivel.ivysilani.shared.watched.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import java.time.Duration
import java.time.LocalDateTime

/**
 * Progress defaults to zero and unfinished, and dateAdded takes the local clock when the object is
 * built, so copy() keeps the original timestamp unless one is given.
 */
data class WatchedContent(
        val id: ContentId,
        val title: String,
        val showId: ShowId,
        val showTitle: String?,
        val description: String?,
        val duration: Duration?,
        val imageUrl: String?,
        val isPlayable: Boolean,
        val isEpisode: Boolean,
        val playlistEntryId: PlaylistEntryId = PlaylistEntryId(""),
        val watchedPosition: Duration = Duration.ZERO,
        val dateAdded: LocalDateTime = LocalDateTime.now(),
        val finished: Boolean = false,
        val cardLabels: CardLabels?,
)
