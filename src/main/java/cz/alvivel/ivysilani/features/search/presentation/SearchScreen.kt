/*
 * Renders the search screen in Compose from the view model's screen state, handing keyword edits
 * back through onKeywordChange and running a new search on a swipe refresh. When the keyword is
 * blank the body lists recently searched keywords. Otherwise it shows two tabs, shows and
 * episodes, each backed by its own paging flow. A tab shows a load error, a too-short-keyword
 * message, an empty message, or the results as a list or grid, checked in that order. When the
 * result of deleting the search history arrives, it is shown once as a snackbar or a toast, and
 * then the view model is asked to clear that state.
 */
package cz.alvivel.ivysilani.features.search.presentation

import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.search.presentation.model.SearchScreenState
import cz.alvivel.ivysilani.features.search.presentation.model.keywordIsTooShort
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowOrEpisodeCard
import cz.alvivel.ivysilani.shared.core.ktx.getError
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPaddingMinusClickable
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.ktx.isLoading
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.presentation.model.TabData
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.CtTabRow
import cz.alvivel.ivysilani.shared.ui.views.EmptyListDescription
import cz.alvivel.ivysilani.shared.ui.views.ErrorPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used both as the start inset of the tab row and, through getStartPaddingExtra, as the grid's
 * vertical padding on Medium windows.
 */
private val startPaddingExtraMediumSize = 48.dp

@Composable
fun SearchContent(
    viewModel: SearchViewModel,
    windowSize: WindowSize,
    searchNavigation: SearchNavigation,
    analyticsService: AnalyticsService
) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    val systemUiController = rememberSystemUiController()
    // Reading value inside composition means every new state from the stream recomposes this
    // function and everything it passes the state to.
    val screenState = viewModel.screenStateStream.collectAsState().value
    // Runs on every recomposition, and the status bar icons are dark only when the system is in
    // light theme.
    systemUiController.setStatusBarColor(CtTheme.colors.statusBar, darkIcons = !isSystemInDarkTheme())

    screenState.let {
        val context = LocalContext.current
        // Restarts whenever keywordsDeleted changes. The snackbar runs in the screen's remembered
        // coroutineScope, not in this effect's own coroutine, so it is not tied to this effect,
        // whose coroutine ends whenever the key changes.
        LaunchedEffect(screenState.keywordsDeleted) {
            if (screenState.keywordsDeleted is State.Loaded) {
                coroutineScope.launch { showSearchHistoryDeletedSnackbar(scaffoldState, context) }
                viewModel.clearKeywordDeleteState()
            }
        }

        // The error case runs directly in composition rather than in an effect: it shows a short
        // toast with the delete-error text and then asks the view model to clear the delete state.
        if (screenState.keywordsDeleted is State.Error) {
            Toast.makeText(context, stringResource(R.string.search_delete_search_history_error), Toast.LENGTH_SHORT)
                .show()
            viewModel.clearKeywordDeleteState()
        }
    }

    // May be null when no software keyboard controller is available, so every use below goes
    // through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Scaffold(
        topBar = {
            Surface(modifier = Modifier.statusBarsPadding(), color = CtTheme.colors.topBar) {
                SearchTopBarContent(screenState, viewModel, keyboardController)
            }
        },
        snackbarHost = { SnackbarHost(scaffoldState.snackbarHostState) { data -> Snackbar(data) } },
        scaffoldState = scaffoldState,
    ) {
        // Applies the scaffold's inner padding so the body starts below the top bar.
        Box(Modifier.padding(it)) {
            ScaffoldContent(screenState, viewModel, windowSize, searchNavigation, analyticsService)
        }
    }
}

/**
 * Keeps its own TextFieldValue so cursor and selection survive recomposition, while the view
 * model's keyword remains the source of the text.
 */
@Composable
internal fun SearchField(
    screenState: SearchScreenState,
    viewModel: SearchViewModel,
    controller: SoftwareKeyboardController?
) {
    val focusRequester = remember { FocusRequester() }
    val text = remember { mutableStateOf<TextFieldValue>(TextFieldValue()) }
    // Only replaces the local value when the view model's keyword differs from it, for example
    // when the keyword is set from elsewhere. The cursor then goes to the end: keyword "news"
    // gives selection 4. While typing, onValueChange keeps the two equal, so the user's own
    // selection is left alone.
    if (text.value.text != screenState.keyword) {
        text.value = TextFieldValue(
            screenState.keyword,
            selection = TextRange(screenState.keyword.length)
        )
    }

    // Both callbacks are remembered keyed on the controller, so they are recreated only when the
    // controller changes. Gaining focus asks the keyboard to show.
    TextField(
        value = text.value,
        onValueChange = {
            text.value = it
            viewModel.onKeywordChange(it.text, false)
        },
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged(remember<(FocusState) -> Unit>(controller) {
                { if (it.isFocused) controller?.show() }
            }),
        textStyle = CtTheme.typography.body18
            .copy(color = CtTheme.colors.onBackgroundAlternative, fontWeight = FontWeight.SemiBold),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = remember<KeyboardActionScope.() -> Unit>(controller) {
            {
                // The Search IME action only hides the keyboard and starts no search itself;
                // searching follows from onKeywordChange.
                controller?.hide()
            }
        }),
        singleLine = true,
        placeholder = { Text(stringResource(R.string.search_hint)) },
    )

    // While the keyword is empty, focus is requested once after a 200 ms delay. If the keyword
    // becomes non-empty and then empty again, the effect leaves and re-enters composition and runs
    // again.
    if (screenState.keyword.isEmpty()) {
        LaunchedEffect(Unit) {
            delay(200)
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun ScaffoldContent(
    screenState: SearchScreenState,
    viewModel: SearchViewModel,
    windowSize: WindowSize,
    searchNavigation: SearchNavigation,
    analyticsService: AnalyticsService
) {
    // Started once when this content enters composition, and not restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.collectOnlyPlayableState()
    }

    // The refresh state is remembered as false and never updated, so the indicator is never shown
    // as refreshing. A pull re-runs search with the current keyword.
    SwipeRefresh(
        rememberSwipeRefreshState(false),
        onRefresh = { viewModel.search(screenState.keyword) },
    ) {
        // Before any search the flows are null, so counts fall back to 0 and errors to null.
        val searchShowsFlowCollected = screenState.searchShowsFlow?.collectAsLazyPagingItems()
        val showsItemCount = searchShowsFlowCollected?.itemCount ?: 0
        val showsLoadingError = searchShowsFlowCollected?.loadState?.getError()
        // A tab counts as empty only when it has no items and the append side has reached the end.
        // A null flow, or a first page still loading, gives false, so the list with its loading
        // placeholder is shown instead of the empty message.
        val areItemsEmpty = showsItemCount == 0 && searchShowsFlowCollected?.loadState?.append?.endOfPaginationReached ?: false

        val searchEpisodesFlowCollected = screenState.searchEpisodesFlow?.collectAsLazyPagingItems()
        val episodesItemCount = searchEpisodesFlowCollected?.itemCount ?: 0
        val episodesLoadingError = searchEpisodesFlowCollected?.loadState?.getError()
        val areEpisodesItemsEmpty = episodesItemCount == 0 && searchEpisodesFlowCollected?.loadState?.append?.endOfPaginationReached ?: false

        // Remembered through rememberSaveable so the chosen tab is restored with saved state; it
        // starts whichever tab TabIndexStateFactory gives.
        val tabIndexState = rememberSaveable { TabIndexStateFactory() }

        Column(modifier = Modifier.fillMaxSize()) {
            // isBlank also treats whitespace-only keywords as blank, which shows the history
            // instead of the tabs.
            if (screenState.keyword.isBlank()) {
                LastSearchedKeywords(screenState, viewModel)
            } else {
                SearchTabRow(tabIndexState.value, windowSize, onTabClick = TabSelectionListener(tabIndexState, analyticsService))

                // Index 0 is shows, as a grid on any window size other than Compact. Index 1 is
                // episodes, always as a list. Any other index renders no tab content.
                when (tabIndexState.value) {
                    0 -> {
                        TabContent(showsLoadingError, areItemsEmpty, screenState, searchShowsFlowCollected, viewModel, windowSize, windowSize != WindowSize.Compact, searchNavigation)
                    }
                    1 -> {
                        TabContent(episodesLoadingError, areEpisodesItemsEmpty, screenState, searchEpisodesFlowCollected, viewModel, windowSize, false, searchNavigation)
                    }
                }
            }
        }
    }
}

@Composable
private fun SearchTabRow(tabIndex: Int, windowSize: WindowSize, onTabClick: (Int) -> Unit) {
    // Both tabs share TabType.SEARCH and differ only by title. Their order must match the indices
    // handled in ScaffoldContent.
    val tabs = listOfNotNull(
        TabData(TabType.SEARCH, R.string.search_shows_tab),
        TabData(TabType.SEARCH, R.string.search_episodes_tab)
    )

    // On Medium windows the row is inset by 48 dp from the start and takes 70% of the width; other
    // sizes use it unchanged.
    val additionalModifier = when (windowSize) {
        WindowSize.Medium -> Modifier
            .padding(start = startPaddingExtraMediumSize)
            .fillMaxWidth(0.7f)

        else -> Modifier
    }

    CtTabRow(
        tabIndex,
        tabs,
        windowSize,
        null,
        onTabClick = onTabClick,
        modifier = additionalModifier,
    )
}

@Composable
private fun LastSearchedKeywords(screenState: SearchScreenState, viewModel: SearchViewModel) {
    // Renders nothing when the flow is null or has emitted an empty list; before the first
    // emission the list is empty.
    val keywords = screenState.lastSearchedKeywordsFlow?.collectAsState(emptyList())?.value
    if (keywords?.isNotEmpty() == true) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                stringResource(R.string.search_last_searched).uppercase(),
                Modifier.padding(start = 26.dp, top = 21.dp, end = 16.dp),
                style = CtTheme.typography.label12.copy(color = MaterialTheme.colors.primary)
            )

            LazyColumn(
                state = rememberLazyListState(),
                contentPadding = PaddingValues(
                    top = 14.dp,
                    bottom = 16.dp
                )
            ) {
                items(keywords) { keyword ->
                    LastSearchedKeywordItem(keyword, viewModel)
                }
            }
        }
    }
}

@Composable
private fun <T : ShowOrEpisodeCard> TabContent(
    itemsLoadingError: Throwable?,
    areItemsEmpty: Boolean,
    screenState: SearchScreenState,
    searchFlowCollected: LazyPagingItems<T>?,
    viewModel: SearchViewModel,
    windowSize: WindowSize,
    displayAsGrid: Boolean,
    searchNavigation: SearchNavigation
) {
    // Branches are tried in order. The full-screen error appears only when no items are loaded, so
    // an error after some pages falls through to the list, which shows its own retry placeholder.
    // A too-short keyword wins over the empty check.
    when {
        itemsLoadingError != null && searchFlowCollected != null && searchFlowCollected.itemCount == 0 -> {
            DefaultErrorState(itemsLoadingError, windowSize)
        }

        screenState.keywordIsTooShort -> {
            EmptyDescription(R.string.search_empty_description_keyword_too_short, windowSize)
        }

        areItemsEmpty -> {
            EmptyDescription(R.string.search_empty_description, windowSize)
        }

        else -> {
            ListOfSearchedItems(searchFlowCollected, viewModel, windowSize, displayAsGrid, searchNavigation)
        }
    }
}

@Composable
private fun <T : ShowOrEpisodeCard> ListOfSearchedItems(
    searchFlowCollected: LazyPagingItems<T>?,
    viewModel: SearchViewModel,
    windowSize: WindowSize,
    displayAsGrid: Boolean,
    searchNavigation: SearchNavigation
) {
    Column(modifier = Modifier.fillMaxSize()) {
        if (searchFlowCollected != null) {
            // displayAsGrid is true only from the shows tab, whose items this cast assumes are
            // ShowCard.
            if (displayAsGrid) {
                val gridState = rememberLazyGridState()
                GridContentBlocks(
                    searchFlowCollected as LazyPagingItems<ShowCard>,
                    viewModel,
                    windowSize,
                    searchNavigation,
                    gridState
                )
            } else {
                val lazyListState = rememberLazyListState()
                val keyboardController = LocalSoftwareKeyboardController.current
                LazyColumn(
                    state = lazyListState,
                    contentPadding = PaddingValues(
                        top = if (windowSize == WindowSize.Compact) 8.dp else 16.dp,
                        bottom = 16.dp
                    ),
                ) {
                    // Items are laid out by count, and indexing into LazyPagingItems reports the
                    // access to Paging, which loads further pages as the user scrolls. An item can
                    // be null while it is not yet loaded.
                    items(count = searchFlowCollected.itemCount) { i ->
                        SearchedItem(
                            i,
                            searchFlowCollected[i],
                            lazyListState,
                            windowSize,
                            viewModel,
                            searchNavigation,
                            keyboardController
                        )
                    }
                }

                // Both placeholders are placed in the Column after the list, so they appear below
                // its content; load and retry state come from the paging load state.
                if (searchFlowCollected.loadState.isLoading()) LoadingPlaceholder()
                if (searchFlowCollected.loadState.isError()) ErrorPlaceholder(
                    stringResource(R.string.error_content_not_loaded),
                    onRefresh = { searchFlowCollected.retry() }
                )
            }
        }
    }
}

@Composable
private fun GridContentBlocks(
    searchFlowCollected: LazyPagingItems<ShowCard>?,
    viewModel: SearchViewModel,
    windowSize: WindowSize,
    searchNavigation: SearchNavigation,
    gridState: LazyGridState
) {
    // Three columns on Expanded windows and two otherwise. Horizontal padding comes from the
    // window size, and vertical padding is 48 dp on Medium and 0 elsewhere.
    LazyVerticalGrid(
        if (windowSize == WindowSize.Expanded) GridCells.Fixed(3) else GridCells.Fixed(2),
        state = gridState,
        contentPadding = PaddingValues(
            horizontal = windowSize.getHorizontalPaddingMinusClickable(),
            vertical = getStartPaddingExtra(windowSize)
        )
    ) {
        searchFlowCollected?.let {
            items(searchFlowCollected.itemCount) { index ->
                GridItem(searchFlowCollected, windowSize, gridState, viewModel, searchNavigation, index)
            }
        }
    }
}

/**
 * Returns the Medium start inset for Medium windows and 0 dp for every other size.
 */
internal fun getStartPaddingExtra(windowSize: WindowSize): Dp =
    when (windowSize) {
        WindowSize.Medium -> startPaddingExtraMediumSize
        else -> 0.dp
    }

@Composable
private fun EmptyDescription(descriptionRes: Int, windowSize: WindowSize) {
    // Shares the empty-results title across both messages; only the description varies. Padding is
    // 24 dp on non-Compact windows and 16 dp on Compact, and the content scrolls vertically when
    // it is taller than the space.
    EmptyListDescription(
        R.string.search_empty_title,
        descriptionRes,
        modifier = Modifier
            .fillMaxWidth()
            .padding(windowSize.let { if (it != WindowSize.Compact) 24.dp else 16.dp })
            .verticalScroll(rememberScrollState())
    )
}
