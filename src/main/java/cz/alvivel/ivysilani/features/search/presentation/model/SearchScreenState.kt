/*
 * Immutable state of the search screen. It holds the keyword, paging flows for shows and episodes,
 * a flow of recently searched keywords, the playable-only toggle and the status of keyword
 * deletion. The flows stay null until assigned.
 */
package cz.alvivel.ivysilani.features.search.presentation.model

import androidx.paging.PagingData
import cz.alvivel.ivysilani.features.search.presentation.SearchViewModel
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import kotlinx.coroutines.flow.Flow

data class SearchScreenState(
    val keyword: String = "",
    val searchShowsFlow: Flow<PagingData<ShowCard>>? = null,
    val searchEpisodesFlow: Flow<PagingData<EpisodeCard>>? = null,
    val lastSearchedKeywordsFlow: Flow<List<String>>? = null,
    val onlyPlayableOption: Boolean = true,
    val keywordsDeleted: State<Boolean> = State.Idle,
)

/**
 * Counts UTF-16 chars, so the default empty keyword counts as too short whenever
 * MIN_KEYWORD_LENGTH is above zero.
 */
val SearchScreenState.keywordIsTooShort get() = keyword.length < SearchViewModel.MIN_KEYWORD_LENGTH
