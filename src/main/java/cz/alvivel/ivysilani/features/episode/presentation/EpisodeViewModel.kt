/*
 * Runs a detail screen that shows either a regular episode or a video bonus, keeping the current
 * episode, bonus and show ids and the tab visibility in SavedStateHandle so they outlive process
 * recreation. fetchData runs on creation and whenever another episode or bonus is opened. It loads
 * the detail, then builds paging streams for related shows, related episodes and sibling bonuses,
 * and only then loads the favorite flag. Every change goes through updateState on the shared
 * screenState. The favorite toggle, the only-playable filter and tab visibility each update that
 * state, and some of them rebuild part of it.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import cz.alvivel.ivysilani.features.episode.domain.paging.RelatedEpisodesPagingSource
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetEpisodeUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.GetRelatedEpisodesUseCase
import cz.alvivel.ivysilani.features.episode.domain.usecase.IsShowFavoriteUseCase
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeUi
import cz.alvivel.ivysilani.features.episode.presentation.model.toEpisodeUi
import cz.alvivel.ivysilani.features.episode.presentation.reportissue.ReportIssueEpisodeViewModel
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.domain.usecase.GetOnlyPlayableOptionUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.SaveOnlyPlayableOptionUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.AddShowToFavoritesUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromRemoteFavoritesUseCase
import cz.alvivel.ivysilani.shared.networking.UrlConstants
import cz.alvivel.ivysilani.shared.relatedshows.data.RelatedShowsPagingSource
import cz.alvivel.ivysilani.shared.relatedshows.domain.GetRelatedShowsUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusDetailUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.GetVideoBonusesUseCase
import cz.alvivel.ivysilani.shared.videobonuses.domain.VideoBonusesPagingSource
import java.util.HashSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * The report-issue dependencies go straight to the parent together with the creation-time episode
 * id; ids opened later through openEpisode are not passed to it.
 */
class EpisodeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val inputData: InputData,
    private val getEpisodeUseCase: GetEpisodeUseCase,
    private val isShowFavoriteUseCase: IsShowFavoriteUseCase,
    private val getRelatedShowsUseCase: GetRelatedShowsUseCase,
    private val getRelatedEpisodesUseCase: GetRelatedEpisodesUseCase,
    private val getVideoBonusDetailUseCase: GetVideoBonusDetailUseCase,
    private val getVideoBonusesUseCase: GetVideoBonusesUseCase,
    private val addShowToFavoritesUseCase: AddShowToFavoritesUseCase,
    private val removeShowFromRemoteFavoritesUseCase: RemoveShowFromRemoteFavoritesUseCase,
    private val saveOnlyPlayableOptionUseCase: SaveOnlyPlayableOptionUseCase,
    private val getOnlyPlayableOptionUseCase: GetOnlyPlayableOptionUseCase,
    reportIssueUseCase: ReportIssueUseCase,
    reportIssueMessageComposer: ReportIssueMessageComposer,
    analyticsService: AnalyticsService,
) : ReportIssueEpisodeViewModel(
    savedStateHandle = savedStateHandle,
    reportIssueUseCase = reportIssueUseCase,
    reportIssueMessageComposer = reportIssueMessageComposer,
    analyticsService = analyticsService,
    episodeId = inputData.episodeId,
) {

    val recordedImpressions: HashSet<String> = hashSetOf()

    /**
     * Falls back to the creation-time id only when no value is saved, so a stored null yields
     * null even if InputData had an id.
     */
    private var currentEpisodeId: EpisodeId?
        get() = if (savedStateHandle.contains(CURRENT_EPISODE_ID)) savedStateHandle.get<EpisodeId>(CURRENT_EPISODE_ID) else inputData.episodeId
        set(value) {
            savedStateHandle[CURRENT_EPISODE_ID] = value
        }

    /**
     * Unlike currentEpisodeId this uses ?:, so a saved null still falls back to inputData.bonusId.
     * For example, storing null while InputData holds bonus B makes the getter return B.
     */
    private var currentBonusId: BonusId?
        get() = savedStateHandle.get<BonusId>(CURRENT_BONUS_ID) ?: inputData.bonusId
        set(value) {
            savedStateHandle[CURRENT_BONUS_ID] = value
        }

    /**
     * Uses the same ?: fallback as currentBonusId, so a stored null yields inputData.showId.
     */
    private var currentShowId: ShowId?
        get() = savedStateHandle.get<ShowId>(CURRENT_SHOW_ID) ?: inputData.showId
        set(value) {
            savedStateHandle[CURRENT_SHOW_ID] = value
        }

    /**
     * Anyone can read this, but it is written only inside this class. An empty map means no tab
     * has been marked visible.
     */
    var isTabVisible: Map<TabType, Boolean>
        get() = savedStateHandle[IS_TAB_VISIBLE] ?: emptyMap()
        private set(value) {
            savedStateHandle[IS_TAB_VISIBLE] = value
        }

    /**
     * Kept so a new favorite click cancels a toggle that is still running.
     */
    private var addToFavoritesJob: Job? = null

    /**
     * Cancelled at the start of each fetchData so only the latest load writes episode state. The
     * job also stays alive while its cachedIn paging caches live.
     */
    private var fetchDataJob: Job? = null

    /**
     * Parent of the scope in which the related-episodes paging cache lives. It is replaced every
     * time that stream is rebuilt.
     */
    private var relatedEpisodesJob: Job? = null

    init {
        // fetchNew = true, so the first load shows Loading rather than Reloading.
        fetchData(fetchNew = true)
    }

    /**
     * Reads the only-playable preference into state synchronously, before launching, so any
     * related-episodes paging source created later sees the current value.
     */
    fun fetchData(fetchNew: Boolean) {
        updateState {
            copy(
                onlyPlayableEpisodes = getOnlyPlayableOptionUseCase(),
            )
        }

        // Cancelling the previous load also cancels the related-shows and bonus caches, because
        // they were cached in that coroutine's scope via cachedIn(this).
        fetchDataJob?.cancel()
        fetchDataJob = viewModelScope.launch {
            updateState {
                copy(
                    episode = if (screenState.episode.data != null && fetchNew.not()) {
                        // Refreshing with fetchNew = false while an episode is shown keeps it
                        // visible as Reloading(oldEpisode) instead of blanking the screen.
                        State.Reloading(screenState.episode.data!!)
                    } else {
                        State.Loading
                    },
                )
            }

            try {
                // The episode id wins. The bonus path needs both a bonus id and a show id, and if
                // no id is available the !! throws, which the catch below turns into State.Error.
                val episode = currentEpisodeId?.let { episodeId ->
                    getEpisodeUseCase(episodeId = episodeId, 0).toEpisodeUi()
                } ?: currentBonusId?.let { bonusId ->
                    currentShowId?.let { showId ->
                        getVideoBonusDetailUseCase(
                            bonusId = bonusId,
                            showId = showId,
                            0,
                        ).toEpisodeUi()
                    }
                }!!

                // Paged ten items at a time and cached in the fetch coroutine's scope, so the next
                // fetchData discards it.
                val relatedShows = currentShowId?.let { showId ->
                    Pager(
                        config = PagingConfig(
                            pageSize = 10,
                        ),
                        pagingSourceFactory = {
                            RelatedShowsPagingSource(
                                contentId = showId,
                                getRelatedShowsUseCase = getRelatedShowsUseCase,
                            )
                        },
                    )
                        .flow
                        .cachedIn(this)
                }

                // Cached in a separate scope so changeEpisodePlayableState can rebuild only this
                // stream without reloading everything.
                val relatedEpisodes = currentEpisodeId?.let { episodeId ->
                    getRelatedEpisodesStream(episodeId)
                }
                // Built from inputData.showId rather than currentShowId, with page size 1000, and
                // it excludes the bonus currently shown.
                val videoBonuses =
                    currentBonusId?.let { bonusId ->
                        inputData.showId?.let { showId ->
                            Pager(
                                config = PagingConfig(
                                    pageSize = 1000,
                                ),
                                pagingSourceFactory = {
                                    VideoBonusesPagingSource(
                                        showId = showId,
                                        exceptBonusId = bonusId,
                                        getVideoBonusesUseCase = getVideoBonusesUseCase,
                                    )
                                },
                            )
                                .flow
                                .cachedIn(this)
                        }
                    }

                // Copies the saved tab visibility into state so tabs opened before recreation show
                // again.
                updateState {
                    copy(
                        episode = State.Loaded(episode),
                        isTabVisible = this@EpisodeViewModel.isTabVisible,
                        relatedShowsStream = relatedShows,
                        relatedEpisodesStream = relatedEpisodes,
                        relatedBonusesStream = videoBonuses,
                    )
                }
                // A bonus with no episode id gives an empty idec string.
                updateState {
                    copy(
                        reportIssueInputs = reportIssueInputs.copy(
                            idec = episode.episodeId?.value ?: "",
                        ),
                    )
                }
                // Called only after the Loaded state is set, because collectFavoritesData reads
                // the episode and its showId from screenState.
                collectFavoritesData()
            } catch (e: Exception) {
                // Rethrown so a cancelled fetch stops quietly instead of being shown as an error.
                if (e is CancellationException) throw e
                // Inside copy, episode refers to the state's field because the local from try is
                // out of scope here. Data that is already Loaded is kept; otherwise the state
                // becomes Error(e).
                updateState {
                    copy(
                        episode = if (episode is State.Loaded) episode else State.Error(e),
                    )
                }
            }
        }
    }

    /**
     * Returns without any state change when no EpisodeUi is loaded or it has no showId. On
     * success, Loaded(true) only marks that the request finished; the actual flag goes into
     * isShowFavorite.
     */
    private fun collectFavoritesData() {
        (screenState.episode.data as? EpisodeUi)?.let { episode ->
            val showId = episode.showId ?: return
            // Launched on viewModelScope rather than inside the fetch job, so cancelling
            // fetchDataJob does not stop it.
            viewModelScope.launch {
                updateState {
                    copy(favoriteState = State.Loading)
                }
                try {
                    val isShowFavorite =
                        isShowFavoriteUseCase(showId = showId)

                    updateState {
                        copy(
                            favoriteState = State.Loaded(true),
                            isShowFavorite = isShowFavorite,
                        )
                    }
                } catch (e: Exception) {
                    updateState {
                        copy(
                            favoriteState = State.Error(e),
                        )
                    }
                }
            }
        }
    }

    /**
     * The factory runs for every new paging source, on the first load and after each invalidation,
     * and reads screenState.onlyPlayableEpisodes at that moment.
     */
    private fun getRelatedEpisodesStream(episodeId: EpisodeId) = Pager(
        config = PagingConfig(
            pageSize = 10,
        ),
        pagingSourceFactory = {
            RelatedEpisodesPagingSource(
                episodeId = episodeId,
                getRelatedEpisodesUseCase = getRelatedEpisodesUseCase,
                onlyPlayable = screenState.onlyPlayableEpisodes,
            )
        },
    )
        .flow
        .cachedIn(newRelatedEpisodesScope())

    /**
     * The previous related-episodes cache is cancelled first. The new Job is a child of the view
     * model's Job, so it also ends when the view model is cleared.
     */
    private fun newRelatedEpisodesScope(): CoroutineScope {
        relatedEpisodesJob?.cancel()
        val job = Job(viewModelScope.coroutineContext[Job])
        relatedEpisodesJob = job
        // Adding the Job replaces viewModelScope's own Job in the context, so cancelling
        // relatedEpisodesJob stops only this cache.
        return viewModelScope + job
    }

    fun openEpisode(episodeId: EpisodeId) {
        currentEpisodeId = episodeId
        // Tabs are reset so the newly opened content starts with none marked visible.
        resetTabsVisibility()
        fetchData(fetchNew = true)
    }

    fun openVideoBonus(bonusId: BonusId) {
        currentBonusId = bonusId
        // Cleared because an episode id takes precedence in fetchData. Since the getter checks
        // contains(), this stored null is honoured rather than falling back to InputData.
        currentEpisodeId = null
        resetTabsVisibility()
        fetchData(fetchNew = true)
    }

    private fun resetTabsVisibility() {
        isTabVisible = emptyMap()
    }

    /**
     * Once a tab is marked visible it stays so until resetTabsVisibility. The new map is saved
     * first and then mirrored into screen state.
     */
    fun setTabVisible(tabType: TabType) {
        isTabVisible = isTabVisible
            .toMutableMap()
            .apply {
                put(tabType, true)
            }
        updateState {
            copy(
                isTabVisible = this@EpisodeViewModel.isTabVisible,
            )
        }
    }

    /**
     * Does nothing unless an EpisodeUi is loaded. A second click cancels the first toggle before
     * starting its own.
     */
    fun onFavoriteClick(favorite: Boolean) {
        (screenState.episode.data as? EpisodeUi)?.let { episode ->
            addToFavoritesJob?.cancel()
            addToFavoritesJob = viewModelScope.launch {
                try {
                    updateState {
                        copy(favoriteState = State.Loading)
                    }
                    if (favorite) {
                        addShowToFavoritesUseCase(favoriteShow = episode.toFavoriteShow())
                    } else {
                        removeShowFromRemoteFavoritesUseCase(favoriteShow = episode.toFavoriteShow())
                    }
                    // Launches a fresh read of the favorite flag so isShowFavorite reflects the
                    // server after the add or remove.
                    collectFavoritesData()
                    updateState {
                        copy(
                            favoriteState = State.Loaded(true),
                        )
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    updateState {
                        copy(favoriteState = State.Error(e))
                    }
                }
            }
        }
    }

    fun changeEpisodePlayableState(playable: Boolean) {
        // Saved and written to state before the rebuild, because the paging source factory reads
        // screenState.onlyPlayableEpisodes.
        saveOnlyPlayableOptionUseCase(playable)
        updateState {
            copy(
                onlyPlayableEpisodes = playable,
            )
        }
        fetchRelatedEpisodes()
    }

    /**
     * Uses the loaded episode's own id. Nothing happens when no episode is loaded or when a bonus
     * has no episodeId.
     */
    private fun fetchRelatedEpisodes() {
        (screenState.episode.data as? EpisodeUi)?.episodeId?.let { episodeId ->
            updateState {
                copy(
                    relatedEpisodesStream = getRelatedEpisodesStream(episodeId),
                )
            }
        }
    }

    /**
     * Returns the favorite state to Idle, for example after an error has been shown.
     */
    fun clearFavoriteError() {
        updateState {
            copy(
                favoriteState = State.Idle,
            )
        }
    }

    /**
     * UNKNOWN type builds a bonus link, or null without a bonusId. MOVIE uses the slug alone.
     * SERIES and MAGAZINE append the episode id, so slug s with id 7 gives SHARE_URL + "s/7";
     * there the !! throws if episodeId is null.
     */
    fun getShareLink(episodeUi: EpisodeUi): String? {
        return when (episodeUi.type) {
            ShowType.UNKNOWN -> {
                return episodeUi.bonusId?.let {
                    "${UrlConstants.SHARE_URL}${episodeUi.showId.value}/bonus/${episodeUi.bonusId.value}"
                }
            }

            ShowType.MOVIE -> {
                "${UrlConstants.SHARE_URL}${episodeUi.slug}"
            }

            ShowType.SERIES, ShowType.MAGAZINE -> {
                "${UrlConstants.SHARE_URL}${episodeUi.slug}/${episodeUi.episodeId!!.value}"
            }
        }
    }

    /**
     * Ids given at creation. They seed the parent's episode id and act as fallbacks for the
     * saved-state getters.
     */
    data class InputData(
        val episodeId: EpisodeId?,
        val bonusId: BonusId?,
        val showId: ShowId?,
    )

    /**
     * Keys under which the current ids and tab visibility are kept in SavedStateHandle.
     */
    companion object {
        const val CURRENT_EPISODE_ID = "current_episode_id"
        const val CURRENT_BONUS_ID = "current_bonus_id"
        const val CURRENT_SHOW_ID = "current_show_id"
        const val IS_TAB_VISIBLE = "is_tab_visible"
    }
}
