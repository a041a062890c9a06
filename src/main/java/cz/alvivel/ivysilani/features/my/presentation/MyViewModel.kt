/*
 * Backs the "my" screen, which shows a paged list of favorite shows and a paged list of watched
 * content. Construction starts both pagers and begins mirroring the two repository migration flags
 * into the screen state. Each total count comes back from a paging source callback and is exposed
 * as LiveData. Removal requests for either list share one set of in-flight ids and one removal
 * status in the state. Two preferences methods keep a flag recording that the disclaimer was
 * closed.
 */
package cz.alvivel.ivysilani.features.my.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import cz.alvivel.ivysilani.features.my.domain.usecase.GetFavoritesShowsUseCase
import cz.alvivel.ivysilani.features.my.domain.usecase.GetRemoteWatchedContentUseCase
import cz.alvivel.ivysilani.features.my.presentation.model.MyScreenState
import cz.alvivel.ivysilani.shared.analytics.events.FavoriteShowRemovedEvent
import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEvent
import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEventParams
import cz.alvivel.ivysilani.shared.analytics.events.WatchedRemovedEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.favorites.data.FavoriteShowsPagingSource
import cz.alvivel.ivysilani.shared.favorites.domain.FavoritesRepository
import cz.alvivel.ivysilani.shared.favorites.domain.RemoveShowFromFavoritesUseCase
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.data.WatchedContentPagingSource
import cz.alvivel.ivysilani.shared.watched.domain.RemoveWatchedContentUseCase
import cz.alvivel.ivysilani.shared.watched.domain.WatchedContentRepository
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import cz.alvivel.ivysilani.utils.UserInformationHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MyViewModel(
    private val getFavoritesShowsUseCase: GetFavoritesShowsUseCase,
    private val getRemoteWatchedContentUseCase: GetRemoteWatchedContentUseCase,
    private val removeShowFromFavoritesUseCase: RemoveShowFromFavoritesUseCase,
    private val removeShowFromWatchedContentUseCase: RemoveWatchedContentUseCase,
    val userInformationHelper: UserInformationHelper,
    private val favoritesRepository: FavoritesRepository,
    private val watchedContentRepository: WatchedContentRepository,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<MyScreenState>(MyScreenState()) {

    /**
     * Starts at 0 until the favorites paging source reports a total through onTotalCountChange.
     */
    private val _favoritesTotalCount = MutableLiveData<Int>(0)
    val favoritesTotalCount: LiveData<Int> get() = _favoritesTotalCount

    /**
     * Starts at 0 until the watched paging source reports a total through its callback.
     */
    private val _watchedTotalCount = MutableLiveData<Int>(0)
    val watchedTotalCount: LiveData<Int> get() = _watchedTotalCount

    /**
     * A hash set holds each impression key once, so adding a key that is already present changes
     * nothing.
     */
    val recordedImpressions = hashSetOf<String>()

    /**
     * Supplied by the repository and only observed here; init copies each value into the screen
     * state.
     */
    private val isFavoriteMigrationInProgress: MutableLiveData<Boolean> =
        favoritesRepository.isMigrationOfFavoritesInProgress()
    private val isWatchedMigrationInProgress: MutableLiveData<Boolean> =
        watchedContentRepository.isMigrationOfWatchedInProgress()

    init {
        // The pagers are built before the migration observers start, so the streams are in the
        // state from the first launch.
        fetchData()
        // Each LiveData flow never completes, so each is collected in its own coroutine
        viewModelScope.launch {
            // Set is favorite migration in progress
            isFavoriteMigrationInProgress.asFlow()
                .onEach { isInProgress ->
                    updateState { copy(isFavoriteMigrationInProgress = isInProgress) }
                }
                .collect()
        }
        viewModelScope.launch {
            // Set is watched migration in progress
            isWatchedMigrationInProgress.asFlow()
                .onEach { isInProgress ->
                    updateState { copy(isWatchedContentMigrationInProgress = isInProgress) }
                }
                .collect()
        }
    }

    /**
     * Can be called again to rebuild both streams. The new Pager flows replace the old ones in the
     * state, so any collector of the state switches to fresh data.
     */
    fun fetchData() {
        viewModelScope.launch {
            // Pager.flow is cold and loads inside the paging sources. This catch therefore only
            // sees failures while building the pagers, not failures while loading pages.
            try {
                // Set favorites pager
                val favorites = Pager(PagingConfig(pageSize = 10)) {
                    // The factory runs again on every invalidation, so each refresh gets a new
                    // source that reports the count again.
                    FavoriteShowsPagingSource(
                        getFavoritesShowsUseCase = getFavoritesShowsUseCase,
                        onTotalCountChange = { count -> _favoritesTotalCount.value = count },
                    )
                }.flow

                // Set watched shows pager
                val watched = Pager(PagingConfig(pageSize = 10)) {
                    WatchedContentPagingSource(
                        getRemoteWatchedContentUseCase = getRemoteWatchedContentUseCase,
                        onTotalCountChange = { count -> _watchedTotalCount.value = count },
                    )
                }.flow

                updateState {
                    copy(
                        favoriteShowsStream = favorites,
                        watchedContentStream = watched,
                    )
                }
            } catch (exception: Exception) {
                updateState { copy(loadingDataState = State.Error(exception)) }
            }
        }
    }

    fun changeEditMode() {
        // Flips the flag based on the current state, so two calls bring it back to where it
        // started.
        updateState { copy(isEditModeActive = !screenState.isEditModeActive) }
    }

    fun removeFavoriteShow(favoriteShow: FavoriteShow) {
        viewModelScope.launch {
            // This is the set instance held by the state. It is changed in place and then passed
            // back to copy, so its membership is what marks a row as busy.
            val showsBeingRemoved = screenState.showsBeingRemoved
            // The id is added before the use case runs, so the row shows as busy while the call is
            // pending.
            showsBeingRemoved.add(favoriteShow.id.value)
            updateState {
                copy(
                    showsBeingRemoved = showsBeingRemoved,
                    showRemovalStatus = State.Loading,
                )
            }
            try {
                val removeStatus = removeShowFromFavoritesUseCase.invoke(favoriteShow)
                // The id is also removed in the catch branch, so a failed call never leaves a row
                // stuck in the busy state.
                showsBeingRemoved.remove(favoriteShow.id.value)
                updateState {
                    // The status is shared by every removal. If A and B run together, the set goes
                    // from {A,B} to {B} when A finishes, and the status already says Loaded while
                    // B is still pending.
                    copy(
                        showsBeingRemoved = showsBeingRemoved,
                        showRemovalStatus = State.Loaded(removeStatus),
                    )
                }
                // The event is logged only after a successful removal. If logEvent throws, the
                // catch replaces Loaded with Error.
                analyticsService.logEvent(FavoriteShowRemovedEvent(favoriteShow))
            } catch (exception: Exception) {
                showsBeingRemoved.remove(favoriteShow.id.value)
                updateState {
                    copy(
                        showsBeingRemoved = showsBeingRemoved,
                        showRemovalStatus = State.Error(exception),
                    )
                }
            }
        }
    }

    /**
     * Follows the same steps as removeFavoriteShow and uses the same showsBeingRemoved set and
     * status. Ids from both lists therefore share one set.
     */
    fun removeWatchedContent(watchedContent: WatchedContent) {
        viewModelScope.launch {
            val showsBeingRemoved = screenState.showsBeingRemoved
            showsBeingRemoved.add(watchedContent.id.value)
            updateState {
                copy(
                    showsBeingRemoved = showsBeingRemoved,
                    showRemovalStatus = State.Loading,
                )
            }
            try {
                val removeStatus = removeShowFromWatchedContentUseCase.invoke(watchedContent)
                showsBeingRemoved.remove(watchedContent.id.value)
                updateState {
                    copy(
                        showsBeingRemoved = showsBeingRemoved,
                        showRemovalStatus = State.Loaded(removeStatus),
                    )
                }
                analyticsService.logEvent(WatchedRemovedEvent(watchedContent))
            } catch (exception: Exception) {
                showsBeingRemoved.remove(watchedContent.id.value)
                updateState {
                    copy(
                        showsBeingRemoved = showsBeingRemoved,
                        showRemovalStatus = State.Error(exception),
                    )
                }
            }
        }
    }

    fun getDisclaimerStatusClosed(context: Context): Boolean {
        // If the key has never been written, the default false is returned, so the disclaimer
        // counts as open until saveDisclaimerStatusClosed runs.
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getBoolean(DISCLAIMER_CLOSED, false)
    }

    fun saveDisclaimerStatusClosed(context: Context) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate getDisclaimerStatusClosed already returns true.
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(DISCLAIMER_CLOSED, true)
            .apply()
    }

    /**
     * Logs a click on the registration offer banner; action names the control, e.g. "close".
     */
    fun logRegistrationOfferClick(action: String) {
        analyticsService.logEvent(
            GeneralCustomEvent(
                params = object : GeneralCustomEventParams {
                    // Sends the fixed values "click" and "banner" together with the caller's
                    // action. For example, action "close" gives custom_param4 = "close".
                    override fun toAnalyticsParameters(): Map<String, String> = mapOf(
                        "custom_param1" to "click",
                        "custom_param2" to "banner",
                        "custom_param4" to action,
                    )
                }
            )
        )
    }

    companion object {
        /**
         * This name and key are used by both disclaimer methods, so changing either one makes an
         * earlier saved value unreadable.
         */
        private const val PREFS_FILE = "my_prefs.xml"
        private const val DISCLAIMER_CLOSED = "disclaimer_status_closed"
    }

}
