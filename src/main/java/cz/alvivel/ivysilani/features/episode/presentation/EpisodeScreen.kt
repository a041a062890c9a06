/*
 * Renders the episode detail screen: a transparent toolbar over a swipe-to-refresh lazy grid that
 * holds the video image, the episode info and a row of tabs. EpisodeContent collects the view
 * model's screen state, shows the report-issue dialog when that state asks for it, and turns the
 * Reloading state into the refresh indicator. ScreenContent collects up to three paging streams.
 * Once every stream is absent, has items, has reached its end or has failed, it asks the view
 * model to mark the matching tabs visible. getTabsData then reads those flags back from the state
 * to build the tab list. The selected tab index lives in a saveable UiState, and onTabClick
 * changes it and scrolls the grid to the top.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.insets.ui.Scaffold
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeUi
import cz.alvivel.ivysilani.features.episode.presentation.reportissue.ReportIssueEpisodeScreen
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.presentation.model.TabData
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow
import cz.alvivel.ivysilani.shared.showorepisode.domain.ShowOrEpisodePagingTab
import cz.alvivel.ivysilani.shared.showorepisode.presentation.showOrEpisodeTabsContent
import cz.alvivel.ivysilani.shared.ui.UiDimens
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.PaddingAwareSwipeRefresh
import cz.alvivel.ivysilani.shared.ui.views.ContentWithProgress
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun EpisodeContent(
    mainViewModel: MainViewModel,
    viewModel: EpisodeViewModel,
    windowSize: WindowSize,
    episodeScreenNavigation: EpisodeScreenNavigation
) {
    // Holds the swipe-refresh state, the selected tab index and the age-alert flags, so they
    // survive recomposition; the index and flags also survive saved-state restoration.
    val uiState = rememberUiState()
    val systemUiController = rememberSystemUiController()
    // Reading .value here makes this composable recompose on every new screen state emitted by the
    // view model.
    val screenState = viewModel.screenStateStream.collectAsState().value
    // Runs on every recomposition and forces a black status bar with light icons, so the bar
    // matches the toolbar that is drawn over the image.
    systemUiController.setStatusBarColor(color = Color.Black, darkIcons = false)

    // The dialog's onDismissRequest is empty, so a back press or an outside tap does not close it;
    // it stays up for as long as showReportIssueDialog is true in the state.
    if (screenState.showReportIssueDialog) {
        Dialog(onDismissRequest = {}) {
            ReportIssueEpisodeScreen(
                mainViewModel,
                viewModel,
                windowSize,
                episodeScreenNavigation
            )
        }
    }
    // The toolbar progress shows only for State.Loading. State.Reloading is shown by the
    // swipe-refresh indicator instead, because isRefreshing is set from it just before the refresh
    // layout is built. A pull calls fetchData(fetchNew = false).
    Scaffold(
        topBar = {
            TransparentToolbar(
                showProgress = screenState.episode == State.Loading,
                navigation = episodeScreenNavigation,
                state = screenState,
                model = viewModel
            )
        },
        content = { innerPadding ->
            uiState.swipeRefreshState.isRefreshing = screenState.episode is State.Reloading
            PaddingAwareSwipeRefresh(
                swipeRefreshState = uiState.swipeRefreshState,
                modifier = Modifier.fillMaxSize(),
                onRefresh = {
                    viewModel.fetchData(fetchNew = false)
                },
                indicatorPaddingValues = innerPadding,
                content = {
                    ScreenContent(screenState, uiState, viewModel, windowSize, episodeScreenNavigation)
                }
            )
        }
    )
}

@Composable
private fun TransparentToolbar(
    showProgress: Boolean,
    navigation: EpisodeScreenNavigation,
    state: EpisodeScreenState,
    model: EpisodeViewModel
) {
    // The progress indicator wraps the whole toolbar, so it appears over the top of the screen
    // while the first load runs.
    ContentWithProgress(showProgress = showProgress) {
        // The top-bar colour with alpha 0 and zero elevation makes the bar fully transparent and
        // without a shadow, so the image at the top of the grid shows through. statusBarsPadding
        // keeps the icons below the system status bar.
        TopAppBar(
            backgroundColor = CtTheme.colors.topBar.copy(alpha = 0f),
            modifier = Modifier.statusBarsPadding(),
            elevation = 0.dp,
            title = {},
            navigationIcon = {
                IconButton(
                    onClick = { navigation.onNavigateBackClick() },
                    content = ComposableSingletonsEpisodeScreen.backChevronIcon
                )
            },
            actions = {
                with(TransparentToolbarActions(viewModel = model, state = state)) { invoke() }
            }
        )
    }
}

@Composable
private fun ScreenContent(
    state: EpisodeScreenState,
    uiState: UiState,
    model: EpisodeViewModel,
    windowSize: WindowSize,
    navigation: EpisodeScreenNavigation
) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The same grid state is given to the grid, the tab content and onTabClick, so a tab switch
    // can scroll this grid.
    val gridState = rememberLazyGridState()

    // A stream missing from the state gives null here, and isLoadingOfSingleTabFinished treats
    // null as already finished.
    val relatedEpisodes = state.relatedEpisodesStream?.collectAsLazyPagingItems()
    val relatedBonuses = state.relatedBonusesStream?.collectAsLazyPagingItems()
    val relatedShows = state.relatedShowsStream?.collectAsLazyPagingItems()
    // Falls back to an empty list while the episode data is not an EpisodeUi, for example during
    // loading, so the indexes tab stays hidden.
    val indexes = (state.episode.data as? EpisodeUi)?.indexes ?: listOf()

    val episodeCount = relatedEpisodes?.itemCount ?: 0

    val isLoadingOfTabsFinished =
        isLoadingOfTabsFinished(
            relatedEpisodes,
            relatedBonuses,
            relatedShows
        )

    // Tabs are only ever made visible here, never hidden, and these calls repeat on every
    // recomposition once loading has finished.
    if (isLoadingOfTabsFinished) {
        when {
            // A non-movie gets the episodes tab with at least one related episode. When the data
            // is not an EpisodeUi, the type is null and this branch also applies.
            episodeCount > 0 && (state.episode.data as? EpisodeUi)?.type != ShowType.MOVIE -> {
                model.setTabVisible(TabType.EPISODES)
            }
            // A movie needs more than one related episode: with episodeCount 1 there is no
            // episodes tab, with 2 there is.
            episodeCount > 0 && (state.episode.data as? EpisodeUi)?.type == ShowType.MOVIE && episodeCount > 1 -> {
                model.setTabVisible(TabType.EPISODES)
            }
        }

        if ((relatedShows?.itemCount ?: 0) > 0) {
            model.setTabVisible(TabType.RELATED_SHOWS)
        }

        if ((relatedBonuses?.itemCount ?: 0) > 0) {
            model.setTabVisible(TabType.BONUSES)
        }

        if (indexes.isNotEmpty()) {
            model.setTabVisible(TabType.INDEXES)
        }
    }

    // The tab order is fixed by getTabsData, whatever order the visibility flags were set in.
    val tabsData = getTabsData(state)

    // Expanded windows get three columns and every other size gets two; the cell-size calculation
    // below handles only these two counts.
    val gridCellsCount = if (windowSize == WindowSize.Expanded) 3 else 2

    LazyVerticalGrid(
        columns = object : GridCells {
            // Spacing is ignored, and the sizes come from integer division. With two columns and
            // availableSize 1001, each cell is 500 and 1 px is left over.
            override fun Density.calculateCrossAxisCellSizes(availableSize: Int, spacing: Int): List<Int> {
                val padding = windowSize.getHorizontalPadding().roundToPx()
                return when (gridCellsCount) {
                    2 -> {
                        listOf(availableSize / 2, availableSize / 2)
                    }
                    3 -> {
                        // The outer columns also take up the horizontal padding
                        val itemSize = (availableSize - padding * 2) / 3
                        // Example with availableSize 1200 and padding 40: itemSize is (1200 - 80)
                        // / 3 = 373, each outer column is 413, and the row totals 1199.
                        val smallMediumSize = padding + itemSize
                        listOf(smallMediumSize, itemSize, smallMediumSize)
                    }
                    else -> emptyList()
                }
            }
        },
        state = gridState,
        content = {
            (state.episode.data as? EpisodeUi)?.let { episodeUi ->
                item(
                    span = { GridItemSpan(gridCellsCount) }
                ) {
                    // The image and the info block each span the full row, whatever the column
                    // count.
                    VideoImage(episodeUi, windowSize, navigation)
                }

                item(
                    span = { GridItemSpan(gridCellsCount) }
                ) {
                    EpisodeInfoContent(
                        ui = episodeUi,
                        isShowFavorite = state.isShowFavorite,
                        model = model,
                        size = windowSize,
                        navigation = navigation,
                        state = state
                    )
                }
                when {
                    // The placeholder shows only while loading is unfinished and no tab is visible
                    // yet. Once any tab is visible, the tabs render even if other streams are
                    // still loading.
                    !isLoadingOfTabsFinished && tabsData.isEmpty() -> {
                        item(
                            span = { GridItemSpan(gridCellsCount) },
                            content = ComposableSingletonsEpisodeScreen.loadingPlaceholderItem
                        )
                    }
                    else -> {
                        // The tab content receives the selected index from UiState and the grid
                        // state and column count, so it can add its own items into this grid.
                        showOrEpisodeTabsContent(
                            tabsData,
                            relatedShows,
                            relatedEpisodes,
                            relatedBonuses,
                            indexes,
                            navigation,
                            uiState.tabIndex.value,
                            windowSize,
                            null,
                            true,
                            {
                                // Clicks go through onTabClick, which keeps the index and the
                                // scroll position in step.
                                onTabClick(it, coroutineScope, uiState, gridState)
                            },
                            gridState,
                            gridCellsCount
                        )
                    }
                }
            }
        }
    )
}

/**
 * Clicking the tab that is already selected does nothing. Switching tabs scrolls the grid back to
 * its first item.
 */
private fun onTabClick(index: Int, coroutineScope: CoroutineScope, uiState: UiState, gridState: LazyGridState) {
    if (index != uiState.tabIndex.value) {
        uiState.tabIndex.value = index
        // scrollToItem suspends, so it runs in a coroutine tied to this composition rather than in
        // the click handler itself.
        coroutineScope.launch {
            gridState.scrollToItem(0, 0)
        }
    }
}

private fun isLoadingOfTabsFinished(
    episodesPagingItems: LazyPagingItems<EpisodePreview>?,
    bonusesPagingItems: LazyPagingItems<VideoBonusPreview>?,
    relatedShowsPagingItems: LazyPagingItems<RelatedShow>?
): Boolean {
    // Loading counts as finished only when all three streams are finished; if any one of them is
    // still loading, the tabs wait.
    return isLoadingOfSingleTabFinished(episodesPagingItems) &&
        isLoadingOfSingleTabFinished(bonusesPagingItems) &&
        isLoadingOfSingleTabFinished(relatedShowsPagingItems)
}

private fun <T : ShowOrEpisodePagingTab> isLoadingOfSingleTabFinished(pagingItems: LazyPagingItems<T>?): Boolean {
    val itemCount = pagingItems?.itemCount ?: 0
    val endOfPaginationReached = pagingItems?.loadState?.append?.endOfPaginationReached ?: false
    val hasError = pagingItems?.loadState?.isError() ?: false
    // A stream is finished when it is absent, when appending has reached the end, when it has at
    // least one item, or when its load state reports an error. With 0 items, no end reached and no
    // error, it is still loading.
    return pagingItems == null || endOfPaginationReached || itemCount > 0 || hasError
}

/**
 * The visibility map is compared with == true, so a tab type with no entry counts as hidden. The
 * nulls for hidden tabs are dropped by filterNotNull.
 */
private fun getTabsData(episodeScreenState: EpisodeScreenState) = listOf(
    if (episodeScreenState.isTabVisible[TabType.EPISODES] == true) TabData(TabType.EPISODES, R.string.episode_tab_episodes) else null,
    if (episodeScreenState.isTabVisible[TabType.BONUSES] == true) TabData(TabType.BONUSES, R.string.episode_tab_bonuses) else null,
    if (episodeScreenState.isTabVisible[TabType.INDEXES] == true) TabData(TabType.INDEXES, R.string.episode_tab_indexes) else null,
    if (episodeScreenState.isTabVisible[TabType.RELATED_SHOWS] == true) TabData(TabType.RELATED_SHOWS, R.string.episode_tab_related_shows) else null
).filterNotNull()

@Composable
private fun EpisodeInfoContent(
    ui: EpisodeUi,
    isShowFavorite: Boolean,
    model: EpisodeViewModel,
    size: WindowSize,
    navigation: EpisodeScreenNavigation,
    state: EpisodeScreenState
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Compact windows show the plain episode info with horizontal padding, then a divider and
        // the show title block below it. Larger windows use one combined view that takes the
        // favourite flag, the view model and the navigation directly.
        when (size) {
            WindowSize.Compact -> EpisodeInfo(ui, size, Modifier.fillMaxWidth().padding(horizontal = size.getHorizontalPadding()))
            else -> EpisodeInfoMediumPlusSize(ui, isShowFavorite, model, size, navigation)
        }

        if (size == WindowSize.Compact) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = UiDimens.HORIZONTAL_PADDING_COMPACT),
                color = CtTheme.colors.divider
            )

            ShowTitleCompactSize(ui, isShowFavorite, model, navigation, state, size)
        }
    }
}

/**
 * Both flags change together, so the closed dialog is also recorded as already shown.
 */
private fun dismissAgeAlertDialog(uiState: UiState) {
    uiState.shouldOpenAgeAlertDialog.value = false
    uiState.ageAlertDialogHasBeenShown.value = true
}

@Composable
private fun rememberUiState(
    listState: LazyListState = rememberLazyListState(),
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false),
    tabIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) },
    shouldOpenAgeAlertDialog: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) },
    ageAlertDialogHasBeenShown: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
): UiState {
    // Only three of the five values are remember keys. The two age-alert MutableStates are held by
    // reference, so changes to their values reach UiState without recreating it, but a different
    // state object passed in later would not replace the one already held.
    return remember(listState, swipeRefreshState, tabIndex) {
        UiState(listState, swipeRefreshState, tabIndex, shouldOpenAgeAlertDialog, ageAlertDialogHasBeenShown)
    }
}
