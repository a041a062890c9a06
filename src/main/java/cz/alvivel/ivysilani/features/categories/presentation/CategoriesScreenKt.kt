/*
 * Renders the categories screen: a top bar that offers sorting on non-compact windows, and a
 * swipe-to-refresh body. On compact windows the body is a plain category list; on wider ones it is
 * a category side list next to a paged grid of shows. CategoriesContent collects the view model's
 * screen state and remembers a UiState holding the refresh and grid scroll states. ScaffoldContent
 * reads both to choose between list, grid, error and empty views. Sort choices and refreshes go
 * back to the view model, and taps go out through CategoriesNavigation.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.presentation.base.CategoriesGridContent
import cz.alvivel.ivysilani.features.categories.presentation.base.CategoryOrderBy
import cz.alvivel.ivysilani.features.categories.presentation.base.SubcategoryList
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.ktx.getError
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.ktx.isLoading
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.TextResource
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ContentWithProgress
import cz.alvivel.ivysilani.shared.ui.views.EmptyListDescription
import cz.alvivel.ivysilani.shared.ui.views.ErrorPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder
import cz.alvivel.ivysilani.R
import kotlinx.coroutines.launch

@Composable
fun CategoriesContent(
    viewModel: CategoriesViewModel,
    windowSize: WindowSize,
    categoriesNavigation: CategoriesNavigation,
) {
    val systemUiController = rememberSystemUiController()
    // Reading the collected value here recomposes the whole screen on every emission of
    // screenStateStream, including the status bar call below.
    val screenState = viewModel.screenStateStream.collectAsState().value

    // This runs on every recomposition, and the icons are dark only while the system is not in
    // dark theme.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    val coroutineScope = rememberCoroutineScope()
    // The grid state inside this UiState is shared by the sort handler below and the shows grid,
    // which is how a sort change can reset the grid's scroll position.
    val state = rememberUiState()

    Scaffold(
        topBar = {
            ContentWithProgress(screenState.categoriesState == State.Loading) {
                TopAppBar(
                    title = { },
                    modifier = Modifier.statusBarsPadding(),
                    backgroundColor = CtTheme.colors.topBar,
                    elevation = 0.dp,
                    actions = {
                        when (windowSize) {
                            // Compact windows get no top bar actions, so sorting is only offered
                            // where the shows grid is laid out.
                            WindowSize.Compact -> {}
                            else -> {
                                // The context is captured during composition because
                                // onItemSelected runs later as a callback, outside composition. It
                                // supplies the localized sort label and the short "all" label for
                                // the log event, which is sent before the order is saved and
                                // applied.
                                val context = LocalContext.current
                                CategoryOrderBy(
                                    items = screenState.orderMenuItems,
                                    onItemSelected = {
                                        viewModel.logListSortEvent(
                                            context.getString(it.textResId),
                                            context.getString(R.string.categories_subcategories_all_short)
                                        )

                                        viewModel.saveCategoryOrderType(it)
                                        viewModel.onOrderTypeSelected(it)

                                        coroutineScope.launch {
                                            with(state.gridState) {
                                                // scrollToItem suspends, hence the coroutine. The
                                                // guard skips the scroll while the grid reports no
                                                // items.
                                                if (layoutInfo.totalItemsCount > 0) scrollToItem(0)
                                            }
                                        }
                                    },
                                    windowSize = windowSize,
                                    onSortByClick = {}
                                )
                            }
                        }
                    },
                )
            }
        }
    ) {
        ScaffoldContent(
            screenState = screenState,
            uiState = state,
            viewModel = viewModel,
            windowSize = windowSize,
            categoriesNavigation = categoriesNavigation
        )
    }
}

@Composable
private fun ScaffoldContent(
    screenState: CategoriesScreenState,
    uiState: UiState,
    viewModel: CategoriesViewModel,
    windowSize: WindowSize,
    categoriesNavigation: CategoriesNavigation,
) {
    with(screenState) {

        // The indicator is rewritten from state on each recomposition, so it spins only while
        // categoriesState is Reloading and stops once the state moves on.
        uiState.swipeRefreshState.isRefreshing = categoriesState is State.Reloading

        SwipeRefresh(
            modifier = Modifier.fillMaxSize(),
            state = uiState.swipeRefreshState,
            onRefresh = { viewModel.fetchData() }
        ) {
            val categories = categoriesState.data
            // When showsStream is null, itemCount is 0 and error is null, and the empty-state flag
            // below evaluates to false.
            val showListStream = showsStream?.collectAsLazyPagingItems()
            val itemCount = showListStream?.itemCount ?: 0
            val error: Throwable? = showListStream?.loadState?.getError()

            // The empty message needs both zero items and a finished append side. For example, 0
            // items while append.endOfPaginationReached is still false means loading is not done,
            // so nothing is shown yet.
            val isEmptyStateVisible = (itemCount == 0
                    && showListStream?.loadState?.append?.endOfPaginationReached ?: false)

            // Without category data the body falls through to the run block below, whatever the
            // shows stream holds.
            categories?.let { categories ->
                if (windowSize == WindowSize.Compact) {
                    CategoriesList(categories = categories, categoriesNavigation = categoriesNavigation)
                } else {
                    Row(modifier = Modifier.fillMaxSize()) {
                        // Selection is positional: getSelectableCategories always marks the first
                        // category as selected. Any other category navigates on click regardless
                        // of its subcategories.
                        SubcategoryList(
                            list = getSelectableCategories(categories),
                            onClick = {
                                // The first category is only opened when it has subcategories
                                if (it.subcategories?.isNotEmpty() == true || it != categories.categories.first()) {
                                    categoriesNavigation.onCategorySelected(it)
                                }
                            }
                        )

                        when {
                            // The full-pane error replaces the grid only when nothing has loaded.
                            // Once items exist, failures appear as the retry placeholder inside
                            // AllShowsColumn.
                            error != null && itemCount == 0 -> {
                                DefaultErrorState(error, windowSize)
                            }

                            else -> AllShowsColumn(
                                state = uiState,
                                isEmptyStateVisible = isEmptyStateVisible,
                                windowSize = windowSize,
                                items = showListStream,
                                categoriesNavigation = categoriesNavigation
                            )
                        }
                    }
                }
            } ?: run {
                // With no data, only State.Error draws anything here; loading states leave the
                // body empty, and progress comes from the top bar wrapper.
                when (categoriesState) {
                    is State.Error -> {
                        DefaultErrorState(categoriesState.error, windowSize)
                    }

                    else -> Unit
                }
            }
        }
    }
}

/**
 * Maps every category in order and flags only index 0 as selected. For example, three categories
 * give isSelected true, false, false. A null Categories yields an empty list.
 */
private fun getSelectableCategories(categories: Categories?): List<SelectableItem<Category>> {
    return categories?.let {
        it.categories.mapIndexed { index, category ->
            SelectableItem(
                data = category,
                title = TextResource.Raw(category.title),
                isSelected = index == 0
            )
        }
    } ?: emptyList()
}

@Composable
private fun CategoriesList(
    categories: Categories,
    categoriesNavigation: CategoriesNavigation,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Items are emitted by count and looked up by index, one CategoryItem per category.
        categories.categories.let { items ->
            items(items.size) { index ->
                CategoryItem(items[index], categoriesNavigation)
            }
        }
    }
}

@Composable
internal fun CategoryItem(category: Category, categoriesNavigation: CategoriesNavigation) {
    // The padding comes after clickable, so the touch target includes the 16 dp padding. Long
    // titles are cut to one line with an ellipsis.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = { categoriesNavigation.onCategorySelected(category) }
            )
            .padding(16.dp),
        text = category.title,
        style = CtTheme.typography.label16,
        color = CtTheme.colors.onBackgroundAlternative,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun AllShowsColumn(
    state: UiState,
    isEmptyStateVisible: Boolean,
    windowSize: WindowSize,
    items: LazyPagingItems<ShowOrEpisodeListItem>?,
    categoriesNavigation: CategoriesNavigation,
) {
    // The shared grid state is only used once items exist; while the list is empty a separately
    // remembered state drives the grid. Scrolls applied to state.gridState by the sort handler
    // therefore only affect a grid that has items.
    val gridState = if ((items?.itemCount ?: 0) > 0) state.gridState else rememberLazyGridState()

    Column(
        modifier = Modifier
            .padding(start = 14.dp, top = 0.dp, end = 24.dp, bottom = 24.dp)
            .fillMaxSize()
    ) {
        // The empty description sits above the grid rather than replacing it, so the grid is still
        // composed with its zero items.
        if (isEmptyStateVisible) {
            EmptyListDescription(
                titleResId = R.string.categories_empty_title,
                descriptionResId = R.string.categories_empty_description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
            )
        }

        items?.let {
            CategoriesGridContent(
                pagingItems = items,
                windowSize = windowSize,
                onClick = { show, index -> categoriesNavigation.onShowCardClick(show, index) },
                onView = { listItem, index -> categoriesNavigation.onShowCardView(listItem, index) },
                lazyGridState = gridState
            )

            // The loading and error placeholders are checked independently and placed after the
            // grid in the column. Retry asks the paging items to retry their failed loads.
            if (items.loadState.isLoading()) LoadingPlaceholder()
            if (items.loadState.isError()) ErrorPlaceholder(
                text = stringResource(R.string.error_content_not_loaded),
                onRefresh = { items.retry() }
            )
        }
    }
}

/**
 * The remember key holds both states, so a new UiState is built only when either state instance
 * changes. With the defaults, both are remembered and stable, so the same UiState survives
 * recompositions. The refresh state starts as not refreshing.
 */
@Composable
private fun rememberUiState(
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(false),
    gridState: LazyGridState = rememberLazyGridState(),
) = remember(swipeRefreshState, gridState) { UiState(swipeRefreshState, gridState) }
