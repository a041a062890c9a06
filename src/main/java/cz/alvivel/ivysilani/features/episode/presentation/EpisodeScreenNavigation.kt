/*
 * Declares the navigation callbacks the episode screen raises. It extends the shared
 * show-or-episode and report-issue navigation contracts, so one implementing object handles all
 * three sets of requests.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import cz.alvivel.ivysilani.features.episode.presentation.reportissue.ReportIssueEpisodeNavigation
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.showorepisode.presentation.ShowOrEpisodeScreenNavigation

@Suppress("TooManyFunctions")
interface EpisodeScreenNavigation : ShowOrEpisodeScreenNavigation, ReportIssueEpisodeNavigation {

    fun onNavigateBackClick()

    fun onNotifyOnBroadcastClick()

    /**
     * This overload of onAudioClick takes an episode id. The other overload takes a bonus id
     * together with its show id.
     */
    fun onAudioClick(episodeId : EpisodeId)

    fun onLiveAudioClick(
        liveStreamId: LiveStreamId,
        playbackMetadata: PlaybackMetadata,
    )

    fun onPlayClick(
        bonusId: BonusId,
        showId: ShowId,
    )

    /**
     * This bonus variant needs the show id as well, matching onPlayClick for bonuses.
     */
    fun onAudioClick(bonusId: BonusId,
                     showId: ShowId,)

    /**
     * The id is nullable, so implementations must handle a report request that has no episode.
     */
    fun onReportIssueClick(episodeId: EpisodeId?)
}
