/*
 * Shows the shows of one category, with a subcategory picker and a sort order, by keeping an
 * immutable screen state that each handler replaces through updateState with a copy. The chosen
 * subcategory lives in SavedStateHandle, a category flow and the state at the same time. Every
 * confirmed subcategory change or order change is pushed into the one shared
 * CategoryShowsPagingSource, and fetchData then rebuilds the paged show stream on top of it. Order
 * types come from a stored preference that is only read until one is selected.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map

import cz.alvivel.ivysilani.R.string
import cz.alvivel.ivysilani.features.categories.domain.CategoryShowsPagingSource
import cz.alvivel.ivysilani.features.categories.domain.GetCategoriesOrderTypeUseCase
import cz.alvivel.ivysilani.features.categories.domain.SaveCategoriesOrderTypeUseCase
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.toListItem
import cz.alvivel.ivysilani.features.categories.presentation.base.BaseCategoriesViewModel
import cz.alvivel.ivysilani.shared.analytics.events.ListSortEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.utils.TextResource

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CategoryDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    category: Category,
    private val isTablet: Boolean,
    private val categoryShowsPagingSource: CategoryShowsPagingSource,
    private val analyticsService: AnalyticsService,
    private val getCategoriesOrderTypeUseCase: GetCategoriesOrderTypeUseCase,
    private val saveCategoryOrderTypeUseCase: SaveCategoriesOrderTypeUseCase,
) : BaseCategoriesViewModel<CategoryDetailScreenState>(
    savedStateHandle = savedStateHandle,
    initialState = CategoryDetailScreenState(category)
) {

    companion object {
        const val SELECTED_CATEGORY_KEY = "category"
    }

    /**
     * Each fetch job is cancelled and replaced on every fetchData call, so at most one of each
     * runs.
     */
    private var dataFetchJob: Job? = null
    private var filterFetchJob: Job? = null

    /**
     * Holds the chosen subcategory, or the parent category until a choice is confirmed; null means
     * "all" was confirmed.
     */
    private val _categoryStateFlow = MutableStateFlow<Category?>(category)
    val categoryStateFlow get() = _categoryStateFlow as Flow<Category?>

    init {
        // A subcategory saved before process death wins over the category passed in.
        savedSelectedSubcategory?.let {
            _categoryStateFlow.value = it
        }
        updateState {
            copy(
                selectedSubcategory = savedSelectedSubcategory,
                orderMenuItems = categoryOrderMenuItems
            )
        }
        fetchData()
        // On tablets the subcategory list is shown from the start instead of on demand.
        if (isTablet) {
            onShowSubcategories()
        }
    }

    private var savedSelectedSubcategory: Category?
        get() = savedStateHandle[SELECTED_CATEGORY_KEY]
        set(value) = savedStateHandle.set(SELECTED_CATEGORY_KEY, value)

    fun fetchData() {
        filterFetchJob?.cancel()
        // The stored order type is applied both to the menu and to the paging source, for each
        // value the flow emits.
        filterFetchJob = viewModelScope.launch {
            // only collecting the stored order type while no order type is selected yet
            if (screenState.selectedOrderMenuItem == null) {
                getCategoriesOrderTypeUseCase().collect {
                    onOrderTypeSelected(it)
                    onOrderTypeChanged(it)
                }
            }
        }

        dataFetchJob?.cancel()
        dataFetchJob = viewModelScope.launch {
            // The factory hands back the same paging source instance every time, so the category
            // and order already set on it shape the new pages.
            val shows = Pager(
                config = PagingConfig(pageSize = 20),
            ) {
                categoryShowsPagingSource
            }.flow.map { pagingData -> pagingData.map { it.toListItem() } }
                .cachedIn(viewModelScope)
            updateState {
                copy(showsStream = shows)
            }
        }
    }

    fun onShowSubcategories() {
        updateState {
            // Subcategories are null when the category has none, which leaves only the "all"
            // entry.
            val items = category.subcategories?.map {
                SelectableItem<Category?>(
                    data = it,
                    title = TextResource.Raw(it.title),
                    isSelected = it == selectedSubcategory
                )
            }

            copy(
                // we need to add all category item as the others only contain child categories
                subcategoryItems = listOf(
                    SelectableItem<Category?>(
                        data = null,
                        title = if (isTablet) {
                            TextResource.Resource(string.categories_subcategories_all_long)
                        } else {
                            TextResource.Resource(string.categories_subcategories_all_short)
                        },
                        isSelected = selectedSubcategory == null
                    )
                ) + (items ?: emptyList())
            )
        }
    }

    fun onSubcategorySelected(subcategory: Category?) {
        updateState {
            copy(
                subcategoryItems = subcategoryItems?.map {
                    it.copy(
                        isSelected = subcategory == it.data
                    )
                }
            )
        }
    }

    fun onSubcategorySelectionConfirmed() {
        updateState {
            // The first selected item wins; none selected gives null, the same as "all".
            val selectedSubcategory = subcategoryItems?.find { it.isSelected }?.data
            savedSelectedSubcategory = selectedSubcategory
            _categoryStateFlow.value = selectedSubcategory
            // For "all" the parent category id is loaded instead of a subcategory id.
            categoryShowsPagingSource.onNewCategorySelected(newCategoryId = selectedSubcategory?.id ?: category.id)
            copy(
                subcategoryItems = if (isTablet) subcategoryItems else null,
                selectedSubcategory = selectedSubcategory
            )
        }
        // Runs after the state update so the new pager uses the category id just given to the
        // paging source.
        fetchData()
    }

    fun onSubcategorySelectionCanceled() {
        updateState {
            copy(
                subcategoryItems = null
            )
        }
    }

    fun onOrderTypeSelected(orderType: CategoryOrderType) {
        updateState {
            copy(
                orderMenuItems = orderMenuItems.map {
                    it.copy(isSelected = orderType == it.data)
                },
                selectedOrderMenuItem = orderType
            )
        }
        // Also kept in the base class's saved order type.
        savedCategoryOrderType = orderType
    }

    fun onOrderTypeChanged(orderType: CategoryOrderType) {
        categoryShowsPagingSource.onOrderTypeChanged(orderType)
    }

    fun logListSortEvent(sort: String, context: Context) {
        // The id comes from the confirmed subcategory if there is one, otherwise from the parent
        // category.
        val category = currentCategory ?: screenState.category
        // Null titles are dropped before joining, e.g. "Film" and a leaf subcategory "Drama" give
        // "Film,Drama", and an empty-list subcategory gives just "Film".
        val attribute :List<String?> = listOf(screenState.category.title, getSubcategoryTitle(currentCategory, context))

        analyticsService.logEvent(
            ListSortEvent(
                ListMetadata(
                    category.id.value,
                    attribute.filterNotNull().joinToString(","),
                    sort,
                    screenState.subcategoryItems?.map { it.data }?.indexOf(screenState.selectedSubcategory)
                )
            )
        )
    }


    /**
     * A leaf category (null subcategories) gives its own title, and one with an empty list gives
     * null. A null category or one with children gives the long "all" text.
     */
    private fun getSubcategoryTitle(category: Category?, context: Context): String? = when {
        category != null && category.subcategories.isNullOrEmpty() -> if (category.subcategories == null) category.title else null
        else -> context.getString(string.categories_subcategories_all_long)
    }


    /**
     * Reads the latest value without collecting the flow.
     */
    val currentCategory: Category? get() = _categoryStateFlow.value

    fun saveCategoryOrderType(categoryOrderType: CategoryOrderType) {
        // Saving runs in the view model scope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            saveCategoryOrderTypeUseCase(categoryOrderType)
        }
    }

    fun closeSortDialog() {
        updateState {
            copy(openSortDialog = false)
        }
    }

    /**
     * Only sets the flag; closeSortDialog must clear it again.
     */
    fun openSortDialog() {
        updateState {
            copy(openSortDialog = true)
        }
    }
}
