/*
 * Renders a show's detail page in Compose. It collects the view model's screen state, opens a sort
 * dialog on request and lays out a scaffold with an animated toolbar over a swipe-to-refresh lazy
 * grid. The grid holds the hero banner and description, then the tabbed episodes, related shows
 * and bonuses, with a safety gradient and a sticky tab row drawn over it. One shared UiState
 * carries the scroll states and the selected tab index, so the tabs inside the grid and the sticky
 * row stay in step. The grid's scroll position drives the toolbar colours, the gradient and when
 * the sticky row appears. Tabs become visible only after PageContent reports finished paging loads
 * back through setTabVisible.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.insets.ui.Scaffold
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.show.domain.model.ActionButtonActionType
import cz.alvivel.ivysilani.features.show.presentation.model.toHeroBannerUi
import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.ChooserDialogContent
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.DropDownMenu
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.isLoading
import cz.alvivel.ivysilani.shared.core.ktx.toPx
import cz.alvivel.ivysilani.shared.core.presentation.model.TabData
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.showorepisode.presentation.showOrEpisodeTabsContent
import cz.alvivel.ivysilani.shared.ui.UiDimens
import cz.alvivel.ivysilani.shared.ui.state.AnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.state.rememberAnimatedToolbarState
import cz.alvivel.ivysilani.shared.ui.state.statusBarHeight
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ContentWithProgress
import cz.alvivel.ivysilani.shared.ui.views.ExpandableDescription
import cz.alvivel.ivysilani.shared.ui.views.HeroBanner
import cz.alvivel.ivysilani.shared.ui.views.PaddingAwareSwipeRefresh
import cz.alvivel.ivysilani.shared.ui.views.TopScreenSafetyGradient
import cz.alvivel.ivysilani.shared.ui.views.CtTabRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable that wires the view model, window size and navigation into the page; every new
 * screen state emission recomposes it.
 */
@Composable
fun ShowContent(
    viewModel: ShowViewModel,
    windowSize: WindowSize,
    showScreenNavigation: ShowScreenNavigation
) {
    // Remembered once per composition, so the grid, list and refresh states and the tab index
    // persist across recompositions and are shared by the toolbar, page and sticky row.
    val uiState = rememberUiState()
    val screenState = viewModel.screenStateStream.collectAsState().value
    val coroutineScope = rememberCoroutineScope()

    // The dialog exists only while the state flag is set; dismissing it asks the view model to
    // clear that flag via closeSortDialog.
    if (screenState.openSortDialog) {
        Dialog(
            onDismissRequest = viewModel::closeSortDialog
        ) {
            ChooserDialogContent(
                title = stringResource(id = R.string.general_sort),
                items = screenState.orderMenuItems,
                onItemSelected = ShowContentOrderSelect(viewModel),
                onConfirmed = ShowContentSortConfirm(viewModel, screenState),
                onDismissed = ShowContentSortDismiss(viewModel)
            )
        }
    }

    Scaffold(
        topBar = {
            AnimatedToolbar(
                listState = uiState.listState,
                viewModel = viewModel,
                screenState = screenState,
                windowSize = windowSize,
                navigation = showScreenNavigation,
                uiState = uiState,
            )
        },
        content = { paddingValues ->
            uiState.swipeRefreshState.isRefreshing = screenState.show is State.Reloading
            PaddingAwareSwipeRefresh(
                swipeRefreshState = uiState.swipeRefreshState,
                modifier = Modifier.fillMaxSize(),
                indicatorPaddingValues = paddingValues,
                onRefresh = ShowContentFetch(viewModel)
            ) {
                // Children are stacked in draw order: the grid first, then the gradient over it,
                // then the sticky tab row on top, so the row covers the scrolled content beneath
                // the toolbar.
                Box(modifier = Modifier.fillMaxSize()) {
                    PageContent(
                        state = screenState,
                        uiState = uiState,
                        viewModel = viewModel,
                        windowSize = windowSize,
                        coroutineScope = coroutineScope,
                        navigation = showScreenNavigation,
                    )
                    HeroSafetyGradient(
                        listState = uiState.listState,
                        gridState = uiState.gridState,
                        windowSize = windowSize
                    )
                    // Receives the same tabs and reorder menu as the in-grid tab row, but its
                    // clicks also jump the grid back to the top.
                    FakeTabRow(
                        uiState = uiState,
                        tabIndex = uiState.tabIndex.value,
                        tabsData = getTabsData(screenState),
                        reorderMenu = getReorderMenu(screenState, uiState, viewModel),
                        windowSize = windowSize,
                        onTabClick = { onFakeTabClick(it, coroutineScope, uiState) }
                    )
                }
            }
        },
    )
}

/**
 * Top bar whose colours, title and icons follow the grid's scroll position through
 * AnimatedToolbarState.
 */
@Composable
private fun AnimatedToolbar(
    listState: LazyListState,
    viewModel: ShowViewModel,
    screenState: ShowScreenState,
    windowSize: WindowSize,
    navigation: ShowScreenNavigation,
    uiState: UiState
) {
    val animatedToolbarState = rememberAnimatedToolbarState(listState, uiState.gridState, windowSize)
    val systemUiController = rememberSystemUiController()
    val isDarkTheme = isSystemInDarkTheme()

    // Dark status bar icons are used only once the content has scrolled over the hero and the
    // system theme is light; over the hero they stay light.
    systemUiController.setStatusBarColor(
        color = animatedToolbarState.statusBarColor.value,
        darkIcons = animatedToolbarState.scrolledOverHero && !isDarkTheme
    )

    // A progress indicator covers the first load only; a reload is shown by the swipe-refresh
    // indicator instead.
    ContentWithProgress(showProgress = screenState.show == State.Loading) {
        // The title, navigation icon and action helpers return composable lambdas that are invoked
        // in place, and the actions lambda receives this row scope.
        TopAppBar(
            title = {
                ToolbarCrossfade(
                    animatedToolbarState = animatedToolbarState,
                    screenState = screenState,
                )()
            },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                ToolbarBackIcon(
                    animatedToolbarState = animatedToolbarState,
                    showScreenNavigation = navigation
                )()
            },
            actions = {
                AnimatedToolbarActions(
                    screenState = screenState,
                    animatedToolbarState = animatedToolbarState,
                    viewModel = viewModel,
                    windowSize = windowSize,
                    uiState = uiState,
                    showScreenNavigation = navigation
                )(this)
            },
            backgroundColor = animatedToolbarState.topBarColor.value,
            elevation = 0.dp
        )
    }
}

/**
 * Builds the scrolling grid, decides which tabs become visible from the paging results and emits
 * the hero plus tab content.
 */
@Composable
private fun PageContent(
    state: ShowScreenState,
    uiState: UiState,
    viewModel: ShowViewModel,
    windowSize: WindowSize,
    coroutineScope: CoroutineScope,
    navigation: ShowScreenNavigation
) {
    // A null stream yields null paging items, which counts as zero items here.
    val episodesPreviewItems = state.episodesPreviewStream?.collectAsLazyPagingItems()
    val episodesCount = episodesPreviewItems?.itemCount ?: 0
    // A missing stream counts as still loading, so tab visibility is settled only once all three
    // streams exist and none is loading.
    val isEpisodesLoading = episodesPreviewItems?.loadState?.isLoading() ?: true
    val relatedShowsItems = state.relatedShowsStream?.collectAsLazyPagingItems()
    val isRelatedShowsLoading = relatedShowsItems?.loadState?.isLoading() ?: true
    val bonusesPreviewItems = state.videoBonusesStream?.collectAsLazyPagingItems()
    val isBonusesLoading = bonusesPreviewItems?.loadState?.isLoading() ?: true
    val isLoadingOfTabsFinished = isEpisodesLoading.not()
            && isRelatedShowsLoading.not()
            && isBonusesLoading.not()

    // This runs on every recomposition after loading ends, so setTabVisible may be called
    // repeatedly for the same tab.
    if (isLoadingOfTabsFinished) {
        // A movie with a single episode gets no episodes tab
        if (episodesCount > 0
            && !(state.show.data?.type == ShowType.MOVIE && episodesCount == 1)
        ) {
            viewModel.setTabVisible(TabType.EPISODES)
        }
        if ((relatedShowsItems?.itemCount ?: 0) > 0) viewModel.setTabVisible(TabType.RELATED_SHOWS)
        if ((bonusesPreviewItems?.itemCount ?: 0) > 0) viewModel.setTabVisible(TabType.BONUSES)
    }

    // Tabs are read from the state's visibility map, so a tab enabled above shows up after the
    // view model publishes the updated state.
    val tabsData = getTabsData(state)
    // True when all three sources have no items, including while their streams are still null.
    val isSurfaceEmpty = episodesCount <= 0
            && (relatedShowsItems?.itemCount ?: 0) <= 0
            && (bonusesPreviewItems?.itemCount ?: 0) <= 0
    // With nothing to show, the grid scrolls with its own remembered state, which the toolbar,
    // gradient and sticky row, reading uiState.gridState, do not follow.
    val gridState = if (isSurfaceEmpty) rememberLazyGridState() else uiState.gridState

    // Expanded windows use three columns and all other sizes use two.
    val spanCount = if (windowSize == WindowSize.Expanded) 3 else 2
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Column widths are computed here instead of with fixed counts so that, in three columns,
        // the outer cells absorb the horizontal page padding.
        LazyVerticalGrid(
            columns = object : GridCells {
                override fun Density.calculateCrossAxisCellSizes(
                    availableSize: Int,
                    spacing: Int
                ): List<Int> {
                    val horizontalPadding = windowSize.getHorizontalPadding().roundToPx()
                    return when (spanCount) {
                        2 -> {
                            // Example: 1000px available gives two cells of 500px each.
                            val cellSize = availableSize / 2
                            listOf(cellSize, cellSize)
                        }
                        3 -> {
                            // Example: 1200px available with 24px padding gives (1200 - 48) / 3 =
                            // 384, so the cells are 408, 384 and 408. Integer division drops any
                            // remainder, so the cells can sum to a few pixels less than
                            // availableSize.
                            val cellSize = (availableSize - 2 * horizontalPadding) / 3
                            listOf(horizontalPadding + cellSize, cellSize, horizontalPadding + cellSize)
                        }
                        else -> {
                            emptyList()
                        }
                    }
                }
            },
            state = gridState
        ) {
            // The hero spans the full row, so it is always grid item 0.
            item(span = { GridItemSpan(spanCount) }) {
                HeroBannerWithDescription(
                    state = state,
                    uiState = uiState,
                    windowSize = windowSize,
                    coroutineScope = coroutineScope,
                    navigation = navigation,
                    viewModel = viewModel,
                )
            }
            // While loads are pending and no tab is visible yet, an empty full-width item stands
            // in for the tab content.
            if (!isLoadingOfTabsFinished && tabsData.isEmpty()) {
                item(span = { GridItemSpan(spanCount) }) { }
            } else {
                // Tab clicks inside the grid only change the index, with no scroll; compare
                // onFakeTabClick.
                showOrEpisodeTabsContent(
                    tabsData = tabsData,
                    relatedShowsPagingItems = relatedShowsItems,
                    episodesPagingItems = episodesPreviewItems,
                    bonusesPagingItems = bonusesPreviewItems,
                    indexesItems = null,
                    showOrEpisodeScreenNavigation = navigation,
                    tabIndex = uiState.tabIndex.value,
                    windowSize = windowSize,
                    reorderMenu = getReorderMenu(state, uiState, viewModel),
                    canShowOneTabDivider = false,
                    onTabClick = { uiState.tabIndex.value = it },
                    lazyGridState = gridState,
                    columns = spanCount
                )
            }
        }
    }
}

/**
 * Clicking the tab that is already selected does nothing. Otherwise it switches tabs and jumps the
 * grid to item 0, the hero, so the new tab starts from the top of the page.
 */
private fun onFakeTabClick(
    index: Int,
    coroutineScope: CoroutineScope,
    uiState: UiState
) {
    if (index != uiState.tabIndex.value) {
        uiState.tabIndex.value = index
        coroutineScope.launch { uiState.gridState.scrollToItem(0) }
    }
}

/**
 * Builds the episode order dropdown only when reordering applies, and returns null otherwise so
 * the tab rows show no menu.
 */
private fun getReorderMenu(
    showScreenState: ShowScreenState,
    uiState: UiState,
    viewModel: ShowViewModel
): DropDownMenu<EpisodeOrderType>? {
    return if (isReorderPossible(uiState, showScreenState)) {
        // On selection the view model first marks the chosen item, then saves the order type, then
        // refetches the episodes preview in that order.
        DropDownMenu(menuItems = showScreenState.orderMenuItems) {
            viewModel.updateSelectedMenuItem(it)
            viewModel.saveEpisodeOrderType(it)
            viewModel.fetchReorderedEpisodesPreview()
        }
    } else {
        null
    }
}

// Reordering applies only while the episodes tab is visible and selected
internal fun isReorderPossible(uiState: UiState, showScreenState: ShowScreenState): Boolean {
    // Index 0 means episodes only because getTabsData puts the episodes tab first whenever it is
    // visible; without the visibility check, index 0 would be another tab.
    return showScreenState.isTabVisible[TabType.EPISODES] == true && uiState.tabIndex.value == 0
}

/**
 * Builds the tabs in the fixed order episodes, related shows, bonuses and drops the hidden ones,
 * so indexes shift. Example: with episodes hidden, related shows becomes index 0.
 */
private fun getTabsData(showScreenState: ShowScreenState): List<TabData> {
    return listOfNotNull(
        TabData(TabType.EPISODES, R.string.show_tab_episodes)
            .takeIf { showScreenState.isTabVisible[TabType.EPISODES] == true },
        TabData(TabType.RELATED_SHOWS, R.string.show_tab_related)
            .takeIf { showScreenState.isTabVisible[TabType.RELATED_SHOWS] == true },
        TabData(TabType.BONUSES, R.string.show_tab_bonuses)
            .takeIf { showScreenState.isTabVisible[TabType.BONUSES] == true }
    )
}

/**
 * Full-width header item holding the hero banner and, on compact windows, the playability error
 * and short description. It renders nothing until the show data is present.
 */
@Composable
internal fun HeroBannerWithDescription(
    state: ShowScreenState,
    uiState: UiState,
    windowSize: WindowSize,
    coroutineScope: CoroutineScope,
    navigation: ShowScreenNavigation,
    viewModel: ShowViewModel,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        state.show.data?.let { show ->
            val scrollToEpisodeOffset = 200.dp.toPx().toInt()
            HeroBanner(
                heroBannerUi = show.toHeroBannerUi(windowSize),
                onPlayClick = {
                    viewModel.logPlayButtonClick(show.actionButton)
                    when (show.actionButton?.action) {
                        // Plays the show's own episodeId.
                        ActionButtonActionType.PLAY ->
                            navigation.onPlayClick(show.episodeId)
                        // Selects the episodes tab first, then scrolls in a coroutine because
                        // scrolling suspends.
                        ActionButtonActionType.SCROLL_TO_EPISODES -> {
                            uiState.tabIndex.value = 0
                            coroutineScope.launch {
                                scrollToEpisode(uiState, scrollToEpisodeOffset)
                            }
                        }
                        // Plays the episode whose id is carried by the action button; a null id
                        // does nothing.
                        ActionButtonActionType.GO_TO_EPISODE ->
                            show.actionButton?.id?.let {
                                navigation.onPlayClick(EpisodeId(it))
                            }
                        else -> Unit
                    }
                }
            )
            // Only compact windows place these texts under the hero, on a black background that
            // continues the banner.
            if (windowSize == WindowSize.Compact) {
                // A blank error string is treated as no error and produces no text.
                show.playabilityError
                    ?.takeIf { it.isNotBlank() }
                    ?.let {  playabilityError ->
                        val textStyle = CtTheme.typography.body18.copy(
                            color = Color.White,
                            fontStyle = FontStyle.Italic
                        )
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.Black)
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 24.dp),
                            text = playabilityError,
                            style = textStyle
                        )
                    }

                show.shortDescription?.let { shortDescription ->
                    val textStyle = CtTheme.typography
                        .body18
                        .copy(color = Color.White)
                    // Creators are passed as the smaller text beneath the description.
                    val creators = state.show.data?.creators
                    ExpandableDescription(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.Black)
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 13.dp),
                        description = shortDescription,
                        smallerDescription = creators,
                        collapsedMaxLines = 2,
                        textStyle = textStyle
                    )
                }
            }
        }
    }
}

/**
 * Sticky copy of the tab row, drawn below the status bar and top bar. It appears only after the
 * grid has scrolled far enough and at least one tab exists.
 */
@Composable
private fun FakeTabRow(
    uiState: UiState,
    tabIndex: Int,
    tabsData: List<TabData>,
    reorderMenu: DropDownMenu<EpisodeOrderType>?,
    windowSize: WindowSize,
    onTabClick: (Int) -> Unit
) {
    val tabRowState = rememberTabRowState(uiState.gridState)
    tabRowState.run {
        if (isStickyTabRowVisible && tabsData.isNotEmpty()) {
            CtTabRow(
                modifier = Modifier
                    .padding(top = UiDimens.TOP_BAR_HEIGHT)
                    .statusBarsPadding(),
                tabIndex = tabIndex,
                tabsData = tabsData,
                windowSize = windowSize,
                reorderMenu = reorderMenu,
                onTabClick = onTabClick
            )
        }
    }
}

/**
 * Gradient over the top of the hero for toolbar legibility; it disappears once the content scrolls
 * over the hero.
 */
@Composable
private fun HeroSafetyGradient(
    listState: LazyListState,
    gridState: LazyGridState,
    windowSize: WindowSize,
    modifier: Modifier = Modifier
) {
    val animatedToolbarState = rememberAnimatedToolbarState(listState, gridState, windowSize)
    if (!animatedToolbarState.scrolledOverHero) {
        TopScreenSafetyGradient(
            modifier = modifier,
            gradientAlpha = animatedToolbarState.gradientAlpha
        )
    }
}

/**
 * Adapts the shared toolbar state to this screen by always declaring a hero and feeding it the
 * grid's first visible index and scroll offset.
 */
@Composable
private fun rememberAnimatedToolbarState(
    listState: LazyListState,
    gridState: LazyGridState,
    windowSize: WindowSize
): AnimatedToolbarState {
    // The page scrolls in the grid, so the grid's position drives the toolbar and the gradient.
    return rememberAnimatedToolbarState(
        hasHero = true,
        listState = listState,
        windowSize = windowSize,
        scrollOffset = gridState.firstVisibleItemScrollOffset.toFloat(),
        firstVisibleItemIndex = gridState.firstVisibleItemIndex
    )
}

/**
 * Bundles the screen's UI states. The tab index is saveable, so the selected tab survives
 * configuration changes, and it starts at 0, the first visible tab.
 */
@Composable
private fun rememberUiState(
    listState: LazyListState = rememberLazyListState(),
    gridState: LazyGridState = rememberLazyGridState(),
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false),
    heroHeight: Dp = UiDimens.HERO_IMAGE_HEIGHT,
    tabIndex: MutableState<Int> = rememberSaveable { mutableStateOf(0) }
) = remember(listState, swipeRefreshState, tabIndex) {
    UiState(
        listState = listState,
        gridState = gridState,
        swipeRefreshState = swipeRefreshState,
        heroImageHeight = heroHeight,
        tabIndex = tabIndex,
    )
}

/**
 * Decides when the sticky tab row shows, using the height of the first visible item, which is the
 * hero while the page is at the top.
 */
@Composable
private fun rememberTabRowState(
    state: LazyGridState,
    height: Dp = UiDimens.TOP_BAR_HEIGHT,
    itemHeight: Int = if (state.layoutInfo.totalItemsCount > 0) {
        // With no items the height is 0, so offset is negative and any scroll offset satisfies it;
        // FakeTabRow still hides the row when there are no tabs.
        state.layoutInfo.visibleItemsInfo.first().size.height
    } else {
        // Zero height stands in when the grid has no items yet.
        0
    },
    offset: Float = itemHeight - LocalContext.current.statusBarHeight() - height.toPx(),
    isVisible: Boolean = state.firstVisibleItemIndex > 0
            || state.firstVisibleItemScrollOffset >= offset
): TabRowState = remember(isVisible) { TabRowState(isVisible) }
