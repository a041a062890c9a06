/*
 * Declares navigation callbacks for a TV program listing: opening a show's detail, starting
 * playback of an entry, VOD, timeshift or live stream, and opening a date picker.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

internal interface TvProgramNavigation {
    fun onEntryDetailSelected(showId: ShowId)
    fun onEntryPlaySelected(episodeId: EpisodeId, playbackType: PlaybackType)
    fun onVodStreamPlaySelected(episodeId: EpisodeId, playbackType: PlaybackType)
    /**
     * Unlike the live variant, this takes no PlaybackType, only the broadcast and its metadata.
     */
    fun onTimeshiftStreamPlaySelected(
        liveBroadcast: TvProgram.LiveBroadcast,
        playbackMetadata: PlaybackMetadata,
    )

    fun onLiveStreamPlaySelected(
        liveBroadcast: TvProgram.LiveBroadcast,
        playbackMetadata: PlaybackMetadata,
        playbackType: PlaybackType,
    )

    /**
     * Callers may omit dateRangeInDays, which then defaults to null.
     */
    fun onDatePickerSelected(currentDateTimestamp: Long, dateRangeInDays: Int? = null)
}
