/*
 * Immutable snapshot of the show screen: loading states for the show and its favorite flag, which
 * tabs are visible, episode sort options, and paging streams for episodes, related shows and video
 * bonuses.
 */
package cz.alvivel.ivysilani.features.show.presentation.model

import androidx.paging.PagingData

import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

import kotlinx.coroutines.flow.Flow

/**
 * The defaults describe the screen before anything has loaded: Idle states, no tabs or order
 * items, null streams and the playable-only filter on. Every field is val, so updates make a new
 * instance through copy.
 */
data class ShowScreenState(
    val show: State<Show> = State.Idle,
    val favoriteState: State<Boolean> = State.Idle,
    val isFavorite: Boolean = false,
    val isTabVisible: Map<TabType, Boolean> = emptyMap(),
    val orderMenuItems: List<SelectableItem<EpisodeOrderType>> = emptyList(),
    val selectedOrderMenuItem: EpisodeOrderType? = null,
    val relatedShowsStream: Flow<PagingData<RelatedShow>>? = null,
    val episodesPreviewStream: Flow<PagingData<EpisodePreview>>? = null,
    val videoBonusesStream: Flow<PagingData<VideoBonusPreview>>? = null,
    val onlyPlayableEpisodes: Boolean = true,
    val openSortDialog: Boolean = false,
)
