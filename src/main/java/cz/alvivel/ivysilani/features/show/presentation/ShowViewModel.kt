/*
 * Drives the show detail screen by holding a ShowScreenState and changing it only through
 * updateState. fetchData loads the show, builds cached paging streams for related shows, episode
 * previews and video bonuses, and then loads the favourite status, which needs the loaded show's
 * id. The episode sort order comes from a use case flow, and the user can change it through a sort
 * dialog and a menu. Which tabs are visible is kept in SavedStateHandle rather than only in screen
 * state. Favourite toggles cancel any earlier toggle that is still running.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cz.alvivel.ivysilani.features.episode.domain.usecase.IsShowFavoriteUseCase
import cz.alvivel.ivysilani.features.show.domain.model.ActionButton
import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.features.show.domain.paging.EpisodesPreviewPagingSource
import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodeOrderTypeUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.GetEpisodesPreviewUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.GetShowUseCase
import cz.alvivel.ivysilani.features.show.domain.usecase.SaveEpisodeOrderTypeUseCase
import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.analytics.events.ShowMainButtonEvent
import cz.alvivel.ivysilani.shared.analytics.model.ButtonMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.core.utils.TextResource
import cz.alvivel.ivysilani.shared.favorites.domain.AddShowToFavoritesUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromRemoteFavoritesUseCase
import cz.alvivel.ivysilani.shared.networking.UrlConstants
import cz.alvivel.ivysilani.shared.relatedshows.data.RelatedShowsPagingSource
import cz.alvivel.ivysilani.shared.relatedshows.domain.GetRelatedShowsUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusesUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.VideoBonusesPagingSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ShowViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val showId: ShowId,
    private val getShowUseCase: GetShowUseCase,
    private val getRelatedShowsUseCase: GetRelatedShowsUseCase,
    private val getEpisodesPreviewUseCase: GetEpisodesPreviewUseCase,
    private val getVideoBonusesUseCase: GetVideoBonusesUseCase,
    private val addShowToFavoritesUseCase: AddShowToFavoritesUseCase,
    private val removeShowFromRemoteFavoritesUseCase: RemoveShowFromRemoteFavoritesUseCase,
    private val isShowFavoriteUseCase: IsShowFavoriteUseCase,
    private val analyticsService: AnalyticsService,
    private val getEpisodeOrderTypeUseCase: GetEpisodeOrderTypeUseCase,
    private val saveEpisodeOrderTypeUseCase: SaveEpisodeOrderTypeUseCase,
) : BaseStateViewModel<ShowScreenState>(ShowScreenState()) {

    /**
     * Holds the running favourite toggle so that a new click can cancel it before starting
     * another.
     */
    private var addToFavoritesJob: Job? = null
    private var updateFavoriteShowJob: Job? = null
    val recordedImpressions: HashSet<String> = hashSetOf()

    /**
     * Runs when the view model is created. isTabVisible has no backing field, so reading it later
     * in fetchData goes straight to savedStateHandle.
     */
    init {
        fetchData()
    }

    /**
     * Backed by SavedStateHandle under IS_TAB_VISIBLE, so it survives process recreation. An empty
     * map means no tab has been marked visible yet.
     */
    private var isTabVisible: Map<TabType, Boolean>
        get() = savedStateHandle[IS_TAB_VISIBLE] ?: emptyMap()
        set(value) {
            savedStateHandle[IS_TAB_VISIBLE] = value
        }

    /**
     * Returns without doing anything until the show is loaded. favoriteState Loaded(true) only
     * marks the request as finished; the actual answer is stored in isFavorite.
     */
    private fun collectFavoritesData() {
        val showId = screenState.show.data?.showId ?: return
        viewModelScope.launch {
            updateState { copy(favoriteState = State.Loading) }
            try {
                val isShowFavorite = isShowFavoriteUseCase(showId)
                updateState { copy(favoriteState = State.Loaded(true), isFavorite = isShowFavorite) }
            } catch (ex: Exception) {
                updateState { copy(favoriteState = State.Error(ex)) }
            }
        }
    }

    fun fetchData() {
        viewModelScope.launch {
            // Starts collecting only when no order has been selected yet, so a retry after a
            // selection exists does not add another collector. The collector stays active in
            // viewModelScope and applies every emitted order.
            if (screenState.selectedOrderMenuItem == null) {
                getEpisodeOrderTypeUseCase().collect { type -> updateSelectedMenuItem(type) }
            }
        }
        viewModelScope.launch {
            updateState {
                // On a reload the old show data is wrapped in Reloading, so the screen can keep
                // showing it while the new data loads.
                if (screenState.show.data == null) {
                    copy(
                        show = State.Loading,
                    )
                } else {
                    copy(
                        show = State.Reloading(screenState.show.data),
                    )
                }
            }
            try {
                val show = getShowUseCase(showId, imageHeight = 0)
                // Each stream is cached in viewModelScope, so collectors that resubscribe share
                // the loaded pages instead of starting over.
                val relatedShows = Pager(config = PagingConfig(pageSize = 10)) {
                    RelatedShowsPagingSource(showId, getRelatedShowsUseCase)
                }.flow.cachedIn(viewModelScope)

                val videoBonuses = Pager(config = PagingConfig(pageSize = 1000)) {
                    VideoBonusesPagingSource(showId, null, getVideoBonusesUseCase)
                }.flow.cachedIn(viewModelScope)

                // Offers every order type except UNKNOWN and skips types without a string
                // resource. If the stored order has not arrived yet, no item is selected here;
                // updateSelectedMenuItem marks it once it arrives.
                val orderMenuItems = EpisodeOrderType.values().toMutableList().apply {
                    remove(EpisodeOrderType.UNKNOWN)
                }.mapNotNull {
                    it.resId?.let { resId ->
                        SelectableItem(
                            data = it,
                            title = TextResource.Resource(resId),
                            isSelected = it == screenState.selectedOrderMenuItem,
                        )
                    }
                }
                updateState {
                    copy(
                        show = State.Loaded(show),
                        isTabVisible = this@ShowViewModel.isTabVisible,
                        orderMenuItems = orderMenuItems,
                        relatedShowsStream = relatedShows,
                        episodesPreviewStream = getEpisodesPreviewStream(show),
                        videoBonusesStream = videoBonuses,
                        onlyPlayableEpisodes = show.displayOnlyPlayableEpisodes,
                    )
                }

                // Called only after the loaded show is in state, because collectFavoritesData
                // reads the id from there.
                collectFavoritesData()
            } catch (ex: Exception) {
                // Inside the lambda, show is the state's field. A show that is already Loaded is
                // kept as it is; anything else becomes Error.
                updateState { copy(show = if (show is State.Loaded) show else State.Error(ex)) }
            }
        }
    }

    /**
     * Cancels the previous toggle so rapid taps end with the last one. CancellationException is
     * rethrown so that cancelling is not reported as an error.
     */
    fun onFavoriteClick(favorite: Boolean) {
        val show = screenState.show.data ?: return
        addToFavoritesJob?.cancel()
        addToFavoritesJob = viewModelScope.launch {
            try {
                updateState { copy(favoriteState = State.Loading) }

                if (favorite) {
                    addShowToFavoritesUseCase(show.toFavoriteShow())
                } else {
                    removeShowFromRemoteFavoritesUseCase(show.toFavoriteShow())
                }

                // Re-reads the favourite status in its own coroutine, which is not tied to
                // addToFavoritesJob.
                collectFavoritesData()
                updateState { copy(favoriteState = State.Loaded(true)) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                updateState { copy(favoriteState = State.Error(e)) }
            }
        }
    }

    fun logPlayButtonClick(actionButton: ActionButton?) {
        // A null button is logged with null text.
        analyticsService.logEvent(ShowMainButtonEvent(ButtonMetadata(actionButton?.text)))
    }

    /**
     * The factory reads screenState each time the pager creates a source, including on refresh, so
     * the current order and playable filter apply then. With no selected order, the show's
     * defaultSort is used.
     */
    private fun getEpisodesPreviewStream(show: Show): Flow<PagingData<EpisodePreview>> = Pager(
        PagingConfig(pageSize = 10),
    ) {
        EpisodesPreviewPagingSource(
            episodeId = show.episodeId,
            orderBy = screenState.selectedOrderMenuItem ?: show.defaultSort,
            onlyPlayable = screenState.onlyPlayableEpisodes,
            getEpisodesPreviewUseCase = getEpisodesPreviewUseCase,
        )
    }
        .flow
        .cachedIn(viewModelScope)

    /**
     * Copies and writes back the whole map, so the SavedStateHandle setter stores the new value.
     * It then republishes the map to the screen state.
     */
    fun setTabVisible(tabType: TabType) {
        val tabVisible = isTabVisible.toMutableMap()
        tabVisible[tabType] = true
        isTabVisible = tabVisible
        updateState { copy(isTabVisible = this@ShowViewModel.isTabVisible) }
    }

    /**
     * Enum equality leaves at most one item selected. For example, choosing a second order clears
     * the flag on the first.
     */
    fun updateSelectedMenuItem(item: EpisodeOrderType) {
        updateState {
            copy(
                orderMenuItems = orderMenuItems.map { menuItem ->
                    menuItem.copy(isSelected = item == menuItem.data)
                },
                selectedOrderMenuItem = item,
            )
        }
    }

    /**
     * Only persists the order. Any change on screen comes through the collector started in
     * fetchData, if the use case flow emits again.
     */
    fun saveEpisodeOrderType(episodeOrderType: EpisodeOrderType) {
        viewModelScope.launch {
            saveEpisodeOrderTypeUseCase(episodeOrderType)
        }
    }

    /**
     * The state is updated first so that the new paging source reads the new onlyPlayable value.
     */
    fun changeEpisodePlayableState(playable: Boolean) {
        updateState { copy(onlyPlayableEpisodes = playable) }
        fetchEpisodesPreview()
    }

    /**
     * Swaps in a fresh stream whose source picks up the currently selected order. Returns without
     * doing anything while no show is loaded.
     */
    fun fetchReorderedEpisodesPreview() {
        val show = screenState.show.data ?: return
        updateState {
            copy(
                episodesPreviewStream = getEpisodesPreviewStream(show),
            )
        }
    }

    /**
     * Returns null until a show is loaded; otherwise SHARE_URL followed by the slug.
     */
    fun getShareLink() = screenState.show.data?.let {
        UrlConstants.SHARE_URL + it.slug
    }

    private fun fetchEpisodesPreview() {
        val show = screenState.show.data ?: return
        updateState {
            copy(
                episodesPreviewStream = getEpisodesPreviewStream(show),
            )
        }
    }

    fun openSortDialog() {
        updateState {
            copy(openSortDialog = true)
        }
    }

    fun closeSortDialog() {
        updateState {
            copy(openSortDialog = false)
        }
    }

    /**
     * Resets to Idle, for example after the screen has shown a favourite error.
     */
    fun clearFavoriteError() {
        updateState {
            copy(favoriteState = State.Idle)
        }
    }

    companion object {
        const val IS_TAB_VISIBLE = "is_tab_visible"
    }
}
