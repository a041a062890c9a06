/*
 * Models one scheduled broadcast with its times, titles, playback flags and labels, and converts
 * itself into player metadata. Equality and hashing are narrowed by hand, so sets and maps treat
 * two entries as one even when their end time, flags or text differ.
 */
package cz.alvivel.ivysilani.features.tv.domain.model

import cz.alvivel.ivysilani.features.tv.presentation.toProgramEntryString
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime

data class ProgramEntry(
    val showId: ShowId?,
    val episodeId: EpisodeId?,
    val startTime: LocalTime,
    val endTime: LocalTime,
    val title: String,
    val showTitle: String?,
    val part: String?,
    val description: String?,
    val imageUrl: String?,
    val duration: Duration,
    val cardLabels: CardLabels?,
    val isPlayableNow: Boolean,
    val isLiveOnly: Boolean,
    val playableFrom: LocalDateTime?
) {
    // Entries are identified by show, episode, start time and titles only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps equals symmetric; when other is null, its class is null
        // and the method returns false.
        if (javaClass != other?.javaClass) return false

        other as ProgramEntry

        // Fields such as duration, description, imageUrl, the flags and playableFrom are not
        // compared, so two entries that differ only in description are equal.
        if (showId != other.showId) return false
        if (episodeId != other.episodeId) return false
        if (startTime != other.startTime) return false
        if (title != other.title) return false
        if (showTitle != other.showTitle) return false

        return true
    }

    /**
     * This hashes exactly the five fields that equals compares, so equal entries always share a
     * hash; a field added to one method must also be added to the other.
     */
    override fun hashCode(): Int {
        var result = showId?.hashCode() ?: 0
        result = 31 * result + (episodeId?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (showTitle?.hashCode() ?: 0)
        return result
    }

    /**
     * Maps this entry into [PlaybackMetadata] for the given content ID;
     * a blank show title is passed as null.
     */
    fun asPlaybackMetadata(contentId: String): PlaybackMetadata =
        PlaybackMetadata(
            id = contentId,
            title = title,
            showTitle = showTitle?.takeIf { it.isNotBlank() },
            showId = showId?.value,
            subtitle = showTitle?.takeIf { it.isNotBlank() },
            imageUrl = imageUrl,
            description = description,
            startsAt = startTime.toProgramEntryString(),
            endsAt = endTime.toProgramEntryString()
        )
}
