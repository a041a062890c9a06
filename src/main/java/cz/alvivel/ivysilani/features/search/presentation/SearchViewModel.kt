/*
 * Drives the search screen: each keyword is saved to SavedStateHandle, pushed into a StateFlow
 * and, after a 300 ms debounce, turned into two paged result flows, for shows and for episodes,
 * which are stored in the screen state. Each paging source reports its result count through a
 * callback, and search analytics are sent only after both have reported. Changing the
 * playable-only option restarts the keyword collector so the current keyword is searched again
 * with that option. Deleting search history exposes its progress through the keywordsDeleted
 * state.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import cz.alvivel.ivysilani.features.search.domain.analytics.DeleteSearchHistoryEventParams
import cz.alvivel.ivysilani.features.search.domain.paging.SearchEpisodesPagingSource
import cz.alvivel.ivysilani.features.search.domain.paging.SearchShowsPagingSource
import cz.alvivel.ivysilani.features.search.domain.usecase.DeleteSearchedKeywordsUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.GetLastSearchedKeywordsUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.SaveLastSearchedKeywordUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.SearchEpisodesUseCase
import cz.alvivel.ivysilani.features.search.domain.usecase.SearchShowsUseCase
import cz.alvivel.ivysilani.features.search.presentation.model.SearchScreenState
import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEvent
import cz.alvivel.ivysilani.shared.analytics.events.SearchQueryEvent
import cz.alvivel.ivysilani.shared.analytics.events.SearchQueryRecentEvent
import cz.alvivel.ivysilani.shared.analytics.events.SearchResultsFilteredEvent
import cz.alvivel.ivysilani.shared.analytics.model.SearchFilterMode
import cz.alvivel.ivysilani.shared.analytics.model.SearchMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.usecase.GetOnlyPlayableOptionUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.SaveOnlyPlayableOptionUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce

/**
 * Holds the search screen state and keeps the shows and episodes flows in step with the keyword
 * and the playable-only option.
 */
class SearchViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val searchShowsUseCase: SearchShowsUseCase,
    private val searchEpisodesUseCase: SearchEpisodesUseCase,
    private val getLastSearchedKeywordsUseCase: GetLastSearchedKeywordsUseCase,
    private val saveLastSearchedKeywordUseCase: SaveLastSearchedKeywordUseCase,
    private val analyticsService: AnalyticsService,
    private val saveOnlyPlayableOptionUseCase: SaveOnlyPlayableOptionUseCase,
    private val getOnlyPlayableOptionUseCase: GetOnlyPlayableOptionUseCase,
    private val deleteSearchedKeywordsUseCase: DeleteSearchedKeywordsUseCase,
) : BaseStateViewModel<SearchScreenState>(SearchScreenState()) {
    private var searchJob: Job? = null
    private var keywordCollectorJob: Job? = null
    private var isFromRecent = false
    /**
     * Set only by changePlayableState; together with shouldLogFilterChange it decides whether the
     * next completed search also logs a filtered-results event.
     */
    private var onlyPlayableChanged = false
    private var shouldLogFilterChange = true
    private var showsLoaded: Boolean = false
    private var episodesLoaded: Boolean = false
    /**
     * The last keyword for which query events were sent, so a reload of the same keyword does not
     * log them again.
     */
    private var lastSearchAnalyticsHit: String? = null
    /**
     * showsCount and episodesCount hold the counts last reported by the paging sources and go into
     * every analytics event's metadata.
     */
    private var showsCount: Int = 0
    private var episodesCount: Int = 0
    val recordedImpressions = HashSet<String>()

    /**
     * savedKeyword is a getter over SavedStateHandle with no backing field, so it can be read here
     * even though it is declared below; a missing entry yields an empty string.
     */
    private var keywordStateFlow: MutableStateFlow<String> = MutableStateFlow(savedKeyword)

    private var savedKeyword: String
        get() = savedStateHandle[KEY_KEYWORD] ?: ""
        set(value) {
            savedStateHandle[KEY_KEYWORD] = value
        }

    init {
        updateState {
            copy(
                onlyPlayableOption = getOnlyPlayableOptionUseCase(),
            )
        }

        updateState {
            copy(
                keyword = keywordStateFlow.value,
                lastSearchedKeywordsFlow = getLastSearchedKeywordsUseCase(),
            )
        }

        // A StateFlow emits its current value to each new collector, so this collector searches
        // the restored keyword once the debounce has passed.
        keywordCollectorJob = viewModelScope.launch {
            keywordStateFlow.debounce(DEBOUNCE_TIMEOUT_MILLIS).collect {
                search(it)
            }
        }
    }

    fun search(keyword: String) {
        // Cancelling the previous launch and clearing both loaded flags keeps analytics from
        // mixing counts from an older keyword with the new one.
        searchJob?.cancel()

        showsLoaded = false
        episodesLoaded = false

        // Keywords under MIN_KEYWORD_LENGTH, such as "ab", start no request and leave searchShowsFlow
        // and searchEpisodesFlow unchanged.
        if (keyword.length < MIN_KEYWORD_LENGTH) {
            return
        }

        searchJob =
            viewModelScope.launch {
                val searchShowsFlow =
                    Pager(PagingConfig(pageSize = 10)) {
                        SearchShowsPagingSource(
                            keyword,
                            searchShowsUseCase,
                            { count ->
                                showsCount = count
                                // Both callbacks call tryToLogSearchAnalytics, and whichever
                                // finishes second triggers the logging.
                                showsLoaded = true
                                tryToLogSearchAnalytics(keyword)
                            },
                            screenState.onlyPlayableOption,
                        )
                    }.flow.cachedIn(viewModelScope)

                val searchEpisodesFlow =
                    Pager(
                        PagingConfig(pageSize = 10),
                    ) {
                        SearchEpisodesPagingSource(
                            keyword,
                            searchEpisodesUseCase,
                            { count ->
                                episodesCount = count
                                episodesLoaded = true
                                tryToLogSearchAnalytics(keyword)
                            },
                            screenState.onlyPlayableOption,
                        )
                    }.flow.cachedIn(viewModelScope)

                // Both flows are replaced together, so the screen never shows shows for one
                // keyword and episodes for another.
                updateState {
                    copy(
                        searchShowsFlow = searchShowsFlow,
                        searchEpisodesFlow = searchEpisodesFlow,
                    )
                }
            }
    }

    fun onKeywordChange(
        keyword: String,
        isFromRecentSearch: Boolean,
    ) {
        // isFromRecent is read only when both loads finish, so it takes the value of the most
        // recent onKeywordChange call at that moment.
        isFromRecent = isFromRecentSearch
        savedKeyword = keyword
        // A StateFlow ignores a value equal to the current one, so re-entering the same keyword
        // starts no new search.
        keywordStateFlow.value = keyword
        this.updateState {
            copy(keyword = keyword)
        }
    }

    fun saveKeywordToLastSearched() {
        viewModelScope.launch {
            // Saves the latest keyword right away, even if its debounced search has not run yet.
            saveLastSearchedKeywordUseCase(keywordStateFlow.value)
        }
    }

    fun changePlayableState(playable: Boolean) {
        saveOnlyPlayableOptionUseCase(playable)
        shouldLogFilterChange = true
        onlyPlayableChanged = true
        updateState {
            copy(
                onlyPlayableOption = playable,
            )
        }

        // Restarting the collector is needed because the keyword itself has not changed: the new
        // collection receives the current keyword and searches it with the new option.
        keywordCollectorJob?.cancel()
        keywordCollectorJob = viewModelScope.launch {
            keywordStateFlow.debounce(DEBOUNCE_TIMEOUT_MILLIS).collect {
                search(it)
            }
        }
    }

    fun collectOnlyPlayableState() {
        // Compares the stored option with the persisted one, which may have changed elsewhere; a
        // new search starts only when they differ. Unlike changePlayableState, this leaves
        // onlyPlayableChanged as it is.
        val playableCurrent = getOnlyPlayableOptionUseCase()

        if (screenState.onlyPlayableOption != playableCurrent) {
            updateState {
                copy(
                    onlyPlayableOption = playableCurrent,
                )
            }

            keywordCollectorJob?.cancel()
            keywordCollectorJob = viewModelScope.launch {
                keywordStateFlow.debounce(DEBOUNCE_TIMEOUT_MILLIS).collect {
                    search(it)
                }
            }
        }
    }

    fun clearSearchInput() {
        savedKeyword = ""
        // The empty keyword reaches search after the debounce and is rejected by the length check,
        // so the previous result flows stay in the state.
        keywordStateFlow.value = ""
        updateState {
            copy(keyword = "")
        }
    }

    fun deleteSearchHistory() {
        // Loading is set before the coroutine starts, so the screen sees it right away.
        updateState {
            copy(
                keywordsDeleted = State.Loading,
            )
        }

        viewModelScope.launch {
            try {
                deleteSearchedKeywordsUseCase()
                updateState {
                    copy(
                        keywordsDeleted = State.Loaded(true),
                    )
                }
            } catch (e: Exception) {
                updateState {
                    copy(
                        keywordsDeleted = State.Error(e),
                    )
                }
            }
        }

        // The event is logged once per call, whether or not the deletion succeeds.
        logDeleteSearchHistoryEvent()
    }

    /**
     * Returns keywordsDeleted to Idle after a Loaded or Error result.
     */
    fun clearKeywordDeleteState() {
        updateState {
            copy(
                keywordsDeleted = State.Idle,
            )
        }
    }

    companion object {
        private const val KEY_KEYWORD = "keyword"
        /**
         * With a minimum of 3, "ab" is ignored while "abc" searches.
         */
        const val MIN_KEYWORD_LENGTH = 3
        /**
         * Quickly typing "a", "ab", "abc" within 300 ms gives a single emission, "abc".
         */
        private const val DEBOUNCE_TIMEOUT_MILLIS = 300L
    }

    private fun tryToLogSearchAnalytics(keyword: String) {
        // Example: for "news", the shows callback sets only showsLoaded and returns here; the
        // episodes callback then finds both loaded and continues.
        if (!showsLoaded || !episodesLoaded) return

        // For a new keyword from recent searches, a recent event and a query event with source
        // "recent" are sent; otherwise only a query event with source "text" is sent.
        if (lastSearchAnalyticsHit != keyword) {
            if (isFromRecent) {
                logSearchQueryRecentEvent(keyword)
                logSearchQueryEvent(keyword, searchSource = "recent")
                lastSearchAnalyticsHit = keyword
                // Re-arming the flag lets a filter change made before this keyword finished
                // loading still be logged for it.
                shouldLogFilterChange = true
            } else {
                logSearchQueryEvent(keyword, searchSource = "text")
                lastSearchAnalyticsHit = keyword
                shouldLogFilterChange = true
            }
        }

        // After an option change, a reload of the same keyword skips the query events but still
        // logs one filtered event, and then both flags are reset.
        if (shouldLogFilterChange && onlyPlayableChanged) {
            logSearchFilteredEvent(keyword)
            onlyPlayableChanged = false
            shouldLogFilterChange = false
        }
    }

    private fun logSearchQueryRecentEvent(keyword: String) {
        // The filter mode is read from the current state when the event is built, not from the
        // option the paging sources were created with.
        val metadata =
            SearchMetadata(
                term = keyword,
                countShows = showsCount,
                countEpisodes = episodesCount,
                filterMode =
                    if (screenState.onlyPlayableOption) {
                        SearchFilterMode.PLAYABLE_ONLY
                    } else {
                        SearchFilterMode.ALL
                    },
            )
        analyticsService.logEvent(SearchQueryRecentEvent(metadata))
    }

    private fun logSearchQueryEvent(
        keyword: String,
        searchSource: String,
    ) {
        // Built the same way as the recent event, with the source added.
        val metadata =
            SearchMetadata(
                term = keyword,
                source = searchSource,
                countShows = showsCount,
                countEpisodes = episodesCount,
                filterMode =
                    if (screenState.onlyPlayableOption) {
                        SearchFilterMode.PLAYABLE_ONLY
                    } else {
                        SearchFilterMode.ALL
                    },
            )
        analyticsService.logEvent(SearchQueryEvent(metadata))
    }

    private fun logSearchFilteredEvent(keyword: String) {
        // Counts are those of the search that has just finished loading under the current option.
        val metadata =
            SearchMetadata(
                term = keyword,
                countShows = showsCount,
                countEpisodes = episodesCount,
                filterMode =
                    if (screenState.onlyPlayableOption) {
                        SearchFilterMode.PLAYABLE_ONLY
                    } else {
                        SearchFilterMode.ALL
                    },
            )
        analyticsService.logEvent(SearchResultsFilteredEvent(metadata))
    }

    private fun logDeleteSearchHistoryEvent() {
        // Sent as a general custom event with default parameters.
        val params = DeleteSearchHistoryEventParams()
        analyticsService.logEvent(GeneralCustomEvent(params))
    }
}
