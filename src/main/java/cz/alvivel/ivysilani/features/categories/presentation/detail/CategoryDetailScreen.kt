/*
 * Renders the detail screen for one category: a paged grid of shows, a subcategory filter and a
 * sort dialog. CategoryDetailContent reads the view model's screen state and builds the top bar
 * and the two chooser dialogs. It also builds the ScaffoldContent body, which shows either an
 * error state or ContentColumn. User choices go back to the view model, while one UiState from
 * rememberUiState holds the grid scroll state and the swipe-refresh state that the top bar, the
 * side subcategory list and the grid all use. Compact windows pick subcategories in a dialog
 * opened from SubcategoryPicker, and wider windows list them beside the grid with a reset icon in
 * the top bar.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.presentation.base.CategoriesGridContent
import cz.alvivel.ivysilani.features.categories.presentation.base.SubcategoryList
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.ChooserDialogContent
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.ktx.getError
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.EmptyListDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun CategoryDetailContent(
    viewModel: CategoryDetailViewModel,
    windowSize: WindowSize,
    categoryDetailNavigation: CategoryDetailNavigation
) {
    val systemUiController = rememberSystemUiController()
    // Reading the value through collectAsState makes this composable recompose on every new screen
    // state, so each flag below is checked again on every emission.
    val screenState = viewModel.screenStateStream.collectAsState().value
    // This runs in the composition body, so the status bar color is set again on each
    // recomposition; icons are dark only when the system is not in dark theme.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    val coroutineScope = rememberCoroutineScope()

    // A single remembered UiState, so a scroll or refresh started from the top bar acts on the
    // same grid and spinner that ScaffoldContent draws.
    val uiState = rememberUiState()

    // The dialog exists only while subcategoryItems is non-null, and only on compact windows; on
    // wider windows the same items feed the inline SubcategoryList instead.
    if (windowSize == WindowSize.Compact && screenState.subcategoryItems != null) {
        SubcategoriesDialog(viewModel, screenState.subcategoryItems)
    }

    if (screenState.openSortDialog)
        // Picking an item only marks it. The order is saved and applied on confirm, and cancel or
        // an outside tap only closes the dialog.
        Dialog(onDismissRequest = CloseSortDialogAction(viewModel)) {
            ChooserDialogContent(
                title = stringResource(id = R.string.general_sort),
                items = screenState.orderMenuItems,
                onItemSelected = OrderTypeSelectedAction(viewModel),
                onConfirmed = SaveOrderAndFetchAction(viewModel, screenState),
                onDismissed = CloseSortDialogAction(viewModel),
            )
        }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { CategoryTitleContent(screenState).Content() },
                modifier = StatusBarsPaddingModifier(Modifier),
                navigationIcon = { NavigationIconContent(categoryDetailNavigation).Content() },
                actions = {
                    if (windowSize != WindowSize.Compact) {
                        // Wide layouts only: the reset icon fades in while a subcategory is
                        // selected, and animateContentSize lets the action row resize smoothly as
                        // it appears and disappears.
                        AnimatedVisibility(
                            visible = screenState.selectedSubcategory != null,
                            enter = fadeIn(),
                            exit = fadeOut(),
                            modifier = Modifier.animateContentSize()
                        ) {
                            Spacer(modifier = Modifier.width(2.dp))
                            // The content description is a fixed English string, while the click
                            // label comes from resources.
                            Icon(
                                painterResource(R.drawable.ic_close),
                                "Reset subcategory",
                                modifier = Modifier
                                    .padding(start = 6.dp, end = 6.dp)
                                    .clip(CircleShape)
                                    .clickable(
                                        onClickLabel = stringResource(id = R.string.categories_accessibility_reset_subcategory),
                                        onClick = {
                                            viewModel.onSubcategorySelected(null)
                                            viewModel.onSubcategorySelectionConfirmed()
                                            coroutineScope.launch {
                                                // Clearing the selection and confirming it comes
                                                // first, then this coroutine runs because
                                                // scrollToItem suspends; the grid goes back to the
                                                // top and the spinner turns on until the new load
                                                // settles.
                                                uiState.gridState.scrollToItem(0)
                                                uiState.swipeRefreshState.isRefreshing = true
                                            }
                                        }
                                    )
                            )
                        }
                    }
                    with(SortTopBarContent(screenState, windowSize, viewModel, coroutineScope, uiState)) {
                        Content()
                    }
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        }
    ) {
        ScaffoldContent(
            screenState,
            uiState,
            viewModel,
            windowSize,
            coroutineScope,
            categoryDetailNavigation
        )
    }
}

@Composable
private fun SubcategoriesDialog(
    viewModel: CategoryDetailViewModel,
    subcategoryItems: List<SelectableItem<Category?>>
) {
    // An outside tap and the dialog's own dismiss both map to the same cancel action, so both
    // paths behave alike.
    Dialog(onDismissRequest = SubcategoryCancelAction(viewModel)) {
        ChooserDialogContent(
            title = stringResource(id = R.string.categories_subcategories),
            items = subcategoryItems,
            onItemSelected = SubcategoryPickAction(viewModel),
            onConfirmed = SubcategoryConfirmAction(viewModel),
            onDismissed = SubcategoryCancelAction(viewModel)
        )
    }
}

@Composable
private fun ScaffoldContent(
    screenState: CategoryDetailScreenState,
    uiState: UiState,
    viewModel: CategoryDetailViewModel,
    windowSize: WindowSize,
    coroutineScope: CoroutineScope,
    categoryDetailNavigation: CategoryDetailNavigation
) {
    // Pull-to-refresh only asks the view model to fetch again; the spinner is turned off by the
    // effect below, not here.
    SwipeRefresh(state = uiState.swipeRefreshState, onRefresh = { viewModel.fetchData() }) {
        // When showsStream is null, shows is null as well, so count falls back to 0 and error to
        // null.
        val shows = screenState.showsStream?.collectAsLazyPagingItems()
        val count = shows?.itemCount ?: 0
        val error = shows?.loadState?.getError()

        // The effect restarts whenever the refresh load state or the spinner flag changes, and it
        // clears the spinner unless a refresh is still Loading. For example, once refresh turns
        // NotLoading or Error the spinner stops; with no stream at all, refresh is null, which is
        // not Loading, so any spinner is cleared at once.
        LaunchedEffect(shows?.loadState?.refresh, uiState.swipeRefreshState.isRefreshing) {
            if (shows?.loadState?.refresh !is LoadState.Loading) {
                uiState.swipeRefreshState.isRefreshing = false
            }
        }

        // True only when the list is empty and paging reports the end reached, e.g. 0 items with
        // endOfPaginationReached true; a null stream gives false because null == true is false.
        val hasNoItems =
            count == 0 && shows?.loadState?.append?.endOfPaginationReached == true

        if (windowSize == WindowSize.Compact) {
            // The error screen replaces the list only when nothing is loaded; with count above 0 a
            // failed page keeps the loaded items visible.
            if (error != null && count == 0) {
                DefaultErrorState(error = error, windowSize)
            } else {
                ContentColumn(
                    screenState,
                    uiState,
                    viewModel,
                    hasNoItems,
                    windowSize,
                    shows,
                    categoryDetailNavigation
                )
            }
        } else {
            Row(Modifier.fillMaxSize()) {
                // The side list appears only for categories that have subcategories.
                if (!screenState.category.subcategories.isNullOrEmpty()) {
                    SubcategoryList(
                        screenState.subcategoryItems,
                    ) { subcategory ->
                        viewModel.onSubcategorySelected(subcategory)
                        // Unlike the compact dialog, a tap here confirms at once, followed by the
                        // same scroll-to-top and spinner as the reset icon.
                        viewModel.onSubcategorySelectionConfirmed()
                        coroutineScope.launch {
                            uiState.gridState.scrollToItem(0)
                            uiState.swipeRefreshState.isRefreshing = true
                        }
                    }
                }
                if (error != null && count == 0) {
                    DefaultErrorState(error = error, windowSize)
                } else {
                    ContentColumn(
                        screenState,
                        uiState,
                        viewModel,
                        hasNoItems,
                        windowSize,
                        shows,
                        categoryDetailNavigation
                    )
                }
            }
        }
    }
}

@Composable
private fun ContentColumn(
    screenState: CategoryDetailScreenState,
    uiState: UiState,
    viewModel: CategoryDetailViewModel,
    hasNoItems: Boolean,
    windowSize: WindowSize,
    shows: LazyPagingItems<ShowOrEpisodeListItem>?,
    categoryDetailNavigation: CategoryDetailNavigation
) {
    // The shared grid state, which the reset and subcategory handlers scroll, goes to the grid
    // only while it has items; with 0 items or no stream a separately remembered state is used
    // instead.
    val gridState = if ((shows?.itemCount ?: 0) > 0) {
        uiState.gridState
    } else {
        rememberLazyGridState()
    }

    // The side padding is 12dp on compact windows and 14dp on all others.
    val padding = if (windowSize == WindowSize.Compact) 12.dp
    else 14.dp

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(start = padding, end = padding)) {


        // On wide windows this picker is left out because SubcategoryList already shows the
        // choices.
        if (windowSize == WindowSize.Compact && !screenState.category.subcategories.isNullOrEmpty()) {
            SubcategoryPicker(screenState) {
                viewModel.onShowSubcategories()
            }
        }

        // The empty message is drawn above the grid, which is still composed with its 0 items
        // whenever shows is non-null.
        if (hasNoItems)
            EmptyListDescription(
                titleResId = R.string.categories_empty_title,
                descriptionResId = R.string.categories_empty_description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
            )
        // With no stream yet, no grid is composed at all.
        shows?.let {
            CategoriesGridContent(
                pagingItems = it,
                windowSize = windowSize,
                onClick = categoryDetailNavigation::onShowCardClick,
                onView = categoryDetailNavigation::onShowCardView,
                lazyGridState = gridState
            )
        }
    }
}

@Composable
private fun SubcategoryPicker(screenState: CategoryDetailScreenState, onClick: () -> Unit) {
    // Modifier order matters here: the 4dp side padding sits outside the clickable area, while the
    // 16dp top padding is applied after clickable and so lies inside the touch and ripple area.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 4.dp, end = 4.dp)
        .clickable(
            onClickLabel = stringResource(R.string.categories_accessibility_change_subcategory),
            onClick = onClick,
        )
        .padding(top = 16.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val subcategories = stringResource(R.string.categories_subcategories)
            // Screen readers hear a sentence built from the category title and the subcategories
            // label, not just the bare label text.
            val content =
                stringResource(R.string.categories_accessibility_current_subcategory,
                    screenState.category.title,
                    subcategories)
            Text(
                subcategories, modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = false) {
                        contentDescription = content
                    },
                color = CtTheme.colors.onBackgroundAlternative,
                style = CtTheme.typography.label16
            )
            // With no subcategory selected the short "all" string is shown in its place.
            val selected =
                screenState.selectedSubcategory?.title
                    ?: stringResource(R.string.categories_subcategories_all_short)
            Text(selected,
                modifier = Modifier.padding(end = 8.dp),
                color = CtTheme.colors.onBackgroundAlternativeVariant,
                style = CtTheme.typography.label16)

            // The chevron has no content description, since the clickable Column already carries
            // the click label.
            Icon(
                painterResource(R.drawable.ic_chevron_right),
                null,
                tint = CtTheme.colors.onBackgroundAlternativeVariant,
                modifier = Modifier.semantics {}
            )
        }
        Divider(color = CtTheme.colors.divider)
    }
}

/**
 * The defaults create a grid state and a swipe-refresh state that starts not refreshing; remember
 * is keyed on both, so UiState is rebuilt only if either state object changes.
 */
@Composable
private fun rememberUiState(
    state: LazyGridState = rememberLazyGridState(),
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(false)
): UiState {
    return remember(
        state,
        swipeRefreshState
    ) { UiState(state, swipeRefreshState) }
}
