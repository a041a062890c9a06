/*
 * Holds the episode screen's UI state as one immutable value. It combines load states for the
 * episode, the favorite toggle and the issue report with paged streams of related shows, episodes
 * and bonuses. It also keeps dialog, tab and layout flags.
 */
package cz.alvivel.ivysilani.features.episode.presentation.model

import androidx.paging.PagingData

import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

import kotlinx.coroutines.flow.Flow

/**
 * The defaults describe a screen before anything loads: every State field is Idle, the three
 * streams are null, and the tab map is empty. onlyPlayableEpisodes starts true and screenWidthPx
 * starts at zero.
 */
data class EpisodeScreenState(
    val episode: State<EpisodeUi> = State.Idle,
    val favoriteState: State<Boolean> = State.Idle,
    val isShowFavorite: Boolean = false,
    val isTabVisible: Map<TabType, Boolean> = mapOf(),
    val relatedShowsStream: Flow<PagingData<RelatedShow>>? = null,
    val relatedEpisodesStream: Flow<PagingData<EpisodePreview>>? = null,
    val relatedBonusesStream: Flow<PagingData<VideoBonusPreview>>? = null,
    val onlyPlayableEpisodes: Boolean = true,
    val showReportIssueDialog: Boolean = false,
    val reportIssueInputs: ReportEpisodeIssueInputs = ReportEpisodeIssueInputs(),
    val reportIssueTicket: State<ReportIssueTicket> = State.Idle,
    val screenWidthPx: Int = 0
)
