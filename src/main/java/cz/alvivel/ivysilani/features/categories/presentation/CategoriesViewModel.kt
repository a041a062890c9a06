/*
 * Drives the categories screen. It loads the category list into screen state as Loading,
 * Reloading, Loaded or Error. On tablets it also fills the order menu and builds a paged stream of
 * shows for the first category. fetchData starts two independent coroutines: one applies the
 * stored order type when none is selected yet, and the other loads the categories. The chosen
 * order is kept in savedCategoryOrderType, which the paging source factory reads, so each new
 * selection rebuilds the shows stream.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import cz.alvivel.ivysilani.features.categories.domain.CategoryShowsPagingSource
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesOrderTypeUseCase
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesUseCase
import cz.alvivel.ivysilani.features.categories.domain.GetCategoryShowsUseCase
import cz.alvivel.ivysilani.features.categories.domain.SaveCategoriesOrderTypeUseCase
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.toListItem
import cz.alvivel.ivysilani.features.categories.presentation.base.BaseCategoriesViewModel
import cz.alvivel.ivysilani.shared.analytics.events.ListSortEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CategoriesViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val isTablet: Boolean,
    private val getCategoriesUseCase: GetCategoriesUseCase,
    internal val getCategoryShowsUseCase: GetCategoryShowsUseCase,
    private val analyticsService: AnalyticsService,
    private val getCategoriesOrderTypeUseCase: GetCategoriesOrderTypeUseCase,
    private val saveCategoriesOrderTypeUseCase: SaveCategoriesOrderTypeUseCase,
) : BaseCategoriesViewModel<CategoriesScreenState>(savedStateHandle, CategoriesScreenState()) {

    init {
        if (isTablet) {
            setupOrderMenuItems()
        }
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            // The stored order is read only while nothing is selected, so a refresh keeps the
            // current choice. Every value the flow emits reselects that order and rebuilds the
            // shows stream.
            if (screenState.selectedOrderMenuItem == null) {
                getCategoriesOrderTypeUseCase().collect {
                    onOrderTypeSelected(it)
                }
            }
        }
        viewModelScope.launch {
            updateState {
                copy(
                    categoriesState = when (val data = screenState.categoriesState.data) {
                        // The first load shows Loading. Later calls use Reloading, which carries
                        // the previous list so it stays visible during the refresh.
                        null ->
                            State.Loading
                        else ->
                            State.Reloading(data)
                    },
                )
            }
            try {
                val categories = getCategoriesUseCase()
                updateState {
                    copy(
                        categoriesState = State.Loaded(categories),
                    )
                }
                // This runs only after categories are Loaded, because fetchAllShows takes the
                // first category id from state.
                if (isTablet) {
                    fetchAllShows()
                }
            } catch (e: Exception) {
                updateState {
                    copy(
                        categoriesState = State.Error(e),
                    )
                }
            }
        }
    }

    /**
     * Fetches shows for the first category.
     */
    private fun fetchAllShows() {
        // This returns without building a stream when categories are not loaded or the list is
        // empty. An order selection that arrives before the categories have loaded stops here, and
        // the tablet branch in fetchData builds the stream later.
        val categoryId = screenState.categoriesState.data?.categories?.firstOrNull()?.id ?: return
        viewModelScope.launch {
            // The factory reads savedCategoryOrderType each time a new paging source is created.
            // Results come in pages of 20 and are cached in viewModelScope so that collectors
            // share them.
            val showsStream = Pager(
                config = PagingConfig(pageSize = 20),
                pagingSourceFactory = {
                    CategoryShowsPagingSource(categoryId, savedCategoryOrderType, getCategoryShowsUseCase)
                },
            ).flow
                .map { pagingData ->
                    pagingData.map {
                        it.toListItem()
                    }
                }
                .cachedIn(viewModelScope)
            updateState {
                copy(
                    showsStream = showsStream,
                )
            }
        }
    }

    private fun setupOrderMenuItems() {
        updateState {
            copy(
                orderMenuItems = categoryOrderMenuItems,
            )
        }
    }

    fun onOrderTypeSelected(item: CategoryOrderType) {
        updateState {
            copy(
                orderMenuItems = orderMenuItems.map {
                    // Only items whose data equals the chosen order type are marked selected. All
                    // the others are cleared.
                    it.copy(isSelected = item == it.data)
                },
                selectedOrderMenuItem = item,
            )
        }
        // This must be stored before fetchAllShows, whose paging source factory reads it.
        savedCategoryOrderType = item
        fetchAllShows()
    }

    /**
     * The sort label and screen title are wrapped into a ListSortEvent and passed to
     * analyticsService.
     */
    fun logListSortEvent(sort: String, screenTitle: String) =
        ListSortEvent(
            listMetadata = ListMetadata(
                title = screenTitle,
                sort = sort,
            ),
        ).run(analyticsService::logEvent)

    /**
     * This only persists the order type. It changes neither the screen state nor the shows stream.
     */
    fun saveCategoryOrderType(categoryOrderType: CategoryOrderType) {
        viewModelScope.launch {
            saveCategoriesOrderTypeUseCase(categoryOrderType)
        }
    }
}
