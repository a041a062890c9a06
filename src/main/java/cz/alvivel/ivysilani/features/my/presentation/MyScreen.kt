/*
 * Shows the user's favourite shows and unfinished watched content as two paged tabs, with a
 * registration banner or a profile header above them. MyContent collects the screen state from
 * MyViewModel and the user state from MainViewModel, and turns the optional paging flows into
 * LazyPagingItems. It also sends total counts to analytics and refreshes or shows a toast once an
 * edit finishes. The selected tab is one saveable MutableState shared by the top bar actions and
 * ScaffoldContent, so both act on the same tab. ScaffoldContent then picks, in a fixed order, an
 * error, spinner, synchronization notice, empty card or the items, using the loading-finished
 * predicates at the end.
 */
package cz.alvivel.ivysilani.features.my.presentation

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.MainScreenState
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.my.presentation.model.MyScreenState
import cz.alvivel.ivysilani.shared.analytics.events.ListingViewEvent
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.properties.FavoritesCountUserProperty
import cz.alvivel.ivysilani.shared.analytics.properties.WatchedCountUserProperty
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPaddingMinusClickable
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.presentation.model.TabData
import cz.alvivel.ivysilani.shared.core.presentation.model.TabType
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.ui.modifiers.noRippleClickable
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.blueBase
import cz.alvivel.ivysilani.shared.ui.views.CtTabRow
import cz.alvivel.ivysilani.shared.ui.views.RegistrationDisclaimer
import cz.alvivel.ivysilani.shared.ui.views.UserProfileSmall
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import java.time.Duration

/**
 * Root of the screen. It wires state from both view models into the top bar and the body, and runs
 * side effects for analytics and removal results.
 */
@Composable
fun MyContent(
        mainViewModel: MainViewModel,
        viewModel: MyViewModel,
        windowSize: WindowSize,
        analyticsService: AnalyticsService,
        navigation: MyNavigation
) {
    // Wrapping the owner in rememberUpdatedState gives the effect below a key whose value changes
    // only when a different lifecycle owner is supplied.
    val localLifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    // Runs on every recomposition. It uses dark status bar icons in the light theme and light
    // icons in the dark theme.
    rememberSystemUiController().setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    // Reading value subscribes this composable, so each new screen state emitted by the view model
    // recomposes the whole screen.
    val screenState: MyScreenState =
        viewModel.screenStateStream.collectAsState().value
    val mainScreenState: MainScreenState =
        mainViewModel.screenStateStream.collectAsState().value
    // The streams are nullable and every use below goes through a safe call. These items serve the
    // top bar actions and the refresh after a removal, while ScaffoldContent collects the same
    // streams again for its own rendering.
    val favoriteShowsPagingItems =
        screenState.favoriteShowsStream?.collectAsLazyPagingItems()
    val watchedContentPagingItems =
        screenState.watchedContentStream?.collectAsLazyPagingItems()
    // Index 0 is favourites and 1 is watched content, matching the tab order in MyTabRow.
    // rememberSaveable keeps the choice across configuration changes.
    val tabIndex = rememberSaveable { mutableStateOf(0) }

    // Total counts go to analytics as strings. The observers are registered once per lifecycle
    // owner and tied to the lifecycle owner above.
    LaunchedEffect(localLifecycleOwner.value) {
        // Each emitted count is sent as text, so a count of 12 becomes the property value "12".
        viewModel.favoritesTotalCount.observe(localLifecycleOwner.value) {
            analyticsService.setUserProperty(FavoritesCountUserProperty(it.toString()))
        }
        viewModel.watchedTotalCount.observe(localLifecycleOwner.value) {
            analyticsService.setUserProperty(WatchedCountUserProperty(it.toString()))
        }
    }

    // Runs when the removal status changes. True means an edit removed items, so both lists are refreshed
    // because the edit may have touched either tab. False or an Error shows the failure toast. Any
    // other state, such as loading or no result yet, does nothing.
    val removalStatus = screenState.showRemovalStatus
    // The context and message are resolved during composition because stringResource is composable
    // and cannot be called inside the effect's coroutine.
    val context = LocalContext.current
    val removalErrorMessage = stringResource(id = R.string.my_edit_error)
    // Keyed on the status value, so the effect runs again only when a state arrives that is not
    // equal to the previous one. A repeated equal failure therefore does not show a second toast.
    LaunchedEffect(removalStatus) {
        // Comparing with true also covers a null data value, which falls through to the next
        // check.
        if (removalStatus.data == true) {
            favoriteShowsPagingItems?.refresh()
            watchedContentPagingItems?.refresh()
        } else if (removalStatus.data == false ||
            removalStatus is State.Error) {
            Toast.makeText(
                context,
                removalErrorMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // The top bar shows the title and the edit actions. The content area holds the header, tabs
    // and lists.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.my_title)) },
                modifier = Modifier.statusBarsPadding(),
                actions = {
                    MyContentTopBarActions(
                        tabIndex = tabIndex,
                        favoriteShows = favoriteShowsPagingItems,
                        watchedContent = watchedContentPagingItems,
                        state = screenState,
                        navigation = navigation,
                        viewModel = viewModel
                    )(this)
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        }
    ) {
        // Applying the Scaffold's inner padding keeps the body below the top bar.
        Box(modifier = Modifier.padding(it)) {
            ScaffoldContent(
                    tabIndex = tabIndex,
                    loggedUserDataState = mainScreenState,
                    screenState = screenState,
                    viewModel = viewModel,
                    windowSize = windowSize,
                    navigation = navigation,
                    analyticsService = analyticsService
            )
        }
    }
}

/**
 * Lays out, top to bottom, the login banner or profile header, the tab row and the body of the
 * selected tab. It picks that body from the loading, migration and paging state.
 */
@Composable
private fun ScaffoldContent(
    tabIndex: MutableState<Int>,
    loggedUserDataState: MainScreenState,
    screenState: MyScreenState,
    viewModel: MyViewModel,
    windowSize: WindowSize,
    navigation: MyNavigation,
    analyticsService: AnalyticsService
) {
    // A null userData is treated as logged out.
    val loggedUserData = loggedUserDataState.userData
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val context = LocalContext.current
        if (loggedUserData == null) {
            // Read from the view model on every recomposition, so a saved close hides the banner
            // the next time this runs.
            val isRegistrationDisclaimerClosed = viewModel.getDisclaimerStatusClosed(context)
            // Resolves to the shared RegistrationDisclaimer with callbacks, not the private
            // two-parameter one in this file, because of the argument names used.
            RegistrationDisclaimer(
                isClosed = isRegistrationDisclaimerClosed,
                closable = true,
                onRegistrationClick = { navigation.onRegistrationClick() },
                onLoginClick = { navigation.onLoginClick() },
                onCloseClick = { viewModel.saveDisclaimerStatusClosed(context) },
                analyticsService = analyticsService
            )
        } else {
            // The trailing lambda opens the profile when the header is clicked.
            UserProfileSmall(user = loggedUserData) { navigation.onProfileClick() }
        }

        // A click first updates the shared index, which recomposes the body and the top bar, and
        // then logs the view. Indices other than 0 and 1 only update the index.
        MyTabRow(
            tabIndex = tabIndex.value,
            windowSize = windowSize,
            onTabClick = { index ->
                tabIndex.value = index
                when(index) {
                    // Each tab switch logs a listing view for the same page title, told apart by
                    // type.
                    0 -> analyticsService.logViewEvent(
                        ListingViewEvent(
                            pageMetadata = PageMetadata(
                                title = context.getString(R.string.my_title),
                                type = "Favorites"
                            )
                        ),
                        true
                    )
                    1 -> analyticsService.logViewEvent(
                        ListingViewEvent(
                            pageMetadata = PageMetadata(
                                title = context.getString(R.string.my_title),
                                type = "Unfinished"
                            )
                        ),
                        true
                    )
                }
            }
        )
        // Collected here separately from MyContent. These are the items that the lists below show
        // and index into.
        val favoriteShowsPagingItems =
            screenState.favoriteShowsStream?.collectAsLazyPagingItems()
        val watchedContentPagingItems =
            screenState.watchedContentStream?.collectAsLazyPagingItems()
        // A loading error replaces the content of both tabs. Any other loading state falls through
        // to the tab body.
        when (screenState.loadingDataState) {
            is State.Error -> DefaultErrorState(
                error = screenState.loadingDataState.error,
                windowSize = windowSize
            )
            else -> {
                // Reading the value here makes a tab click recompose this body.
                when (tabIndex.value) {
                    0 -> {
                        // Branch order decides what shows. While loading is not finished the
                        // spinner wins, even during a migration. Example: 0 items, append not at
                        // its end and no error gives the spinner. Once the end is reached with 0
                        // items and no migration running, the empty card shows.
                        when {
                            !isFavoriteLoadingFinished(
                                favoriteShowsPagingItems
                            ) -> LoadingChanges()
                            screenState.isFavoriteMigrationInProgress ->
                                SynchronizationInProgress(
                                    message = stringResource(
                                        id = R.string.my_favorite_synchronization_in_progress
                                    )
                                )
                            // A missing stream draws nothing. This check also smart-casts the
                            // items to non-null for the branches after it.
                            favoriteShowsPagingItems == null -> {}
                            // Reached only after loading counts as finished, so 0 items here means
                            // the list really is empty and not still loading.
                            favoriteShowsPagingItems.itemCount == 0 ->
                                EmptyDescription(
                                    iconResId = R.drawable.ic_hearth_outline,
                                    titleResId = R.string.my_favorite_empty_title,
                                    descriptionResId = R.string.my_favorite_empty_description,
                                    windowSize = windowSize
                                )
                            else -> FavoriteItems(
                                favoriteShowsPagingItems = favoriteShowsPagingItems,
                                isEditModeActive = screenState.isEditModeActive,
                                viewModel = viewModel,
                                windowSize = windowSize,
                                navigation = navigation,
                                screenState = screenState
                            )
                        }
                    }
                    1 -> {
                        when {
                            // Same order as the favourites tab: loading, then migration, then a
                            // missing stream, then empty, then the list.
                            !isWatchedContentLoadingFinished(
                                watchedContentPagingItems
                            ) -> LoadingChanges()
                            screenState.isWatchedContentMigrationInProgress ->
                                SynchronizationInProgress(
                                    message = stringResource(
                                        id = R.string.my_watched_synchronization_in_progress
                                    )
                                )
                            watchedContentPagingItems == null -> {}
                            // The extra finished check repeats the first branch's condition, so
                            // this branch is the same as itemCount being 0.
                            watchedContentPagingItems.itemCount == 0 &&
                                    isWatchedContentLoadingFinished(
                                    watchedContentPagingItems
                            ) ->
                                EmptyDescription(
                                    iconResId = R.drawable.ic_time,
                                    titleResId = R.string.my_watched_empty_title,
                                    descriptionResId = R.string.my_watched_empty_description,
                                    windowSize = windowSize
                                )
                            else ->
                                WatchedItems(
                                    watchedContentPagingItems = watchedContentPagingItems,
                                    isEditModeActive = screenState.isEditModeActive,
                                    viewModel = viewModel,
                                    windowSize = windowSize,
                                    navigation = navigation,
                                    screenState = screenState
                                )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a bordered card with a round icon on the left and a title above a description. The tabs
 * use it when their list has no items.
 */
@Composable
private fun EmptyDescription(
        @DrawableRes iconResId: Int,
        @StringRes titleResId: Int,
        @StringRes descriptionResId: Int,
        windowSize: WindowSize

) {
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                            horizontal = windowSize.getHorizontalPadding(),
                            vertical = 20.dp
                    )
                    .border(
                            width = 1.dp,
                            color = CtTheme.colors.border,
                            shape = MaterialTheme.shapes.medium
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
    ) {
        val blueBaseColor = blueBase
        // Modifier order matters here. The outer padding places the icon 16dp in and 18dp down.
        // The size fixes a 40dp circle that gets a shadow and a white fill, and the final 4dp
        // padding insets the tinted glyph inside that circle.
        Icon(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier
                        .padding(start = 16.dp, top = 18.dp)
                        .size(40.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = CircleShape
                        )
                        .background(
                            color = Color.White,
                            shape = CircleShape
                        )
                        .padding(4.dp),
                tint = blueBaseColor
        )

        // fillMaxWidth lets the texts take the rest of the row beside the icon.
        Column(modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp)) {
            Text(
                    text = stringResource(id = titleResId),
                    style = CtTheme.typography.body18,
                    fontWeight = FontWeight.SemiBold
            )
            Text(
                    text = stringResource(id = descriptionResId),
                    modifier = Modifier.padding(top = 2.dp),
                    style = CtTheme.typography.body16
            )
        }
    }
}

/**
 * Compact windows get a single-column list and larger windows get a fixed three-column grid. Both
 * pass their own scroll state down to the item composables.
 */
@Composable
private fun FavoriteItems(
        favoriteShowsPagingItems: LazyPagingItems<FavoriteShow>,
        isEditModeActive: Boolean,
        viewModel: MyViewModel,
        windowSize: WindowSize,
        navigation: MyNavigation,
        screenState: MyScreenState
) {
    if (windowSize == WindowSize.Compact) {
        val listState = rememberLazyListState()
        // The item composable is built with its settings and then called with the LazyItemScope,
        // the index and the possibly null item.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(top = 14.dp, bottom = 16.dp)
        ) {
            // A paging item can be null while its page is still loading. The item composable
            // receives it as given.
            items(count = favoriteShowsPagingItems.itemCount) { index ->
                FavoriteListItemContent(
                    lazyListState = listState,
                    windowSize = windowSize,
                    isEditModeActive = isEditModeActive,
                    screenState = screenState,
                    viewModel = viewModel,
                    navigation = navigation
                )(this, index, favoriteShowsPagingItems[index])
            }
        }
    } else {
        // Grid items get the whole paging list and an index rather than a resolved item.
        // FavoriteGridItemContent therefore does its own lookup.
        val gridState = rememberLazyGridState()
        // Padding uses the clickable-adjusted horizontal value, not the plain one used by the list
        // and the empty card.
        LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                state = gridState,
                contentPadding = PaddingValues(
                        horizontal = windowSize.getHorizontalPaddingMinusClickable(),
                        vertical = 12.dp
                ),
        ) {
            items(favoriteShowsPagingItems.itemCount) { index ->
                FavoriteGridItemContent(
                    favoriteShows = favoriteShowsPagingItems,
                    screenState = screenState,
                    windowSize = windowSize,
                    isEditModeActive = isEditModeActive,
                    lazyGridState = gridState,
                    viewModel = viewModel,
                    navigation = navigation
                )(this, index)
            }
        }
    }
}

/**
 * Renders watched content as one scrolling list of WatchedItem rows for every window size.
 */
@Composable
private fun WatchedItems(
        watchedContentPagingItems: LazyPagingItems<WatchedContent>,
        isEditModeActive: Boolean,
        viewModel: MyViewModel,
        windowSize: WindowSize,
        navigation: MyNavigation,
        screenState: MyScreenState
) {
    val listState = rememberLazyListState()
    LazyColumn(
            state = listState,
            contentPadding = PaddingValues(top = 14.dp, bottom = 16.dp)
    ) {
        // Indexing LazyPagingItems lets Paging load more pages as rows near the end of the loaded
        // data are composed. The result may be null for a row whose page has not arrived.
        items(count = watchedContentPagingItems.itemCount) { index ->
            WatchedItem(
                index = index,
                content = watchedContentPagingItems[index],
                lazyListState = listState,
                windowSize = windowSize,
                isEditModeActive = isEditModeActive,
                screenState = screenState,
                viewModel = viewModel,
                navigation = navigation
            )
        }
    }
}

/**
 * Declares two tabs. Their order fixes the indices, 0 for favourites and 1 for watched, that
 * ScaffoldContent and the analytics branches rely on.
 */
@Composable
private fun MyTabRow(tabIndex: Int, windowSize: WindowSize, onTabClick: (index: Int) -> Unit) {
    // Both tabs share TabType.MY and are told apart only by title and position. No reorder menu is
    // offered.
    CtTabRow(
            tabIndex = tabIndex,
            tabsData = listOfNotNull(
                    TabData(
                            type = TabType.MY,
                            tabTitleResId = R.string.my_favorite
                    ),
                    TabData(
                            type = TabType.MY,
                            tabTitleResId = R.string.my_watched
                    )
            ),
            windowSize = windowSize,
            reorderMenu = null,
            onTabClick = onTabClick
    )
}

/**
 * Banner that offers registration and can be closed. Closing logs the action, stores the closed
 * status and hides the banner with an animation.
 */
@Composable
private fun RegistrationDisclaimer(isClosed: Boolean, viewModel: MyViewModel) {
    // remember reads isClosed only on first composition, so later changes to the parameter do not
    // reopen or close the banner.
    var isRegistrationDisclaimerClosed by remember { mutableStateOf(isClosed) }
    AnimatedVisibility(visible = !isRegistrationDisclaimerClosed) {
        LaunchedEffect(key1 = Unit) {
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 24.dp)
        ) {
            // Kept for the click handler, which runs outside composition and cannot read
            // LocalContext itself.
            val context = LocalContext.current
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(id = R.string.settings_registration_header),
                    style = CtTheme.typography.header24
                        .copy(color = CtTheme.colors.onSecondaryButton),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(id = R.string.settings_registration_subheader),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    style = CtTheme.typography.body16.copy(lineHeight = 22.sp),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(id = R.string.general_close),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .noRippleClickable {
                            // Logs first, then stores the status, then flips the local flag. The
                            // banner hides at once instead of waiting for the stored status to be
                            // read again.
                            viewModel.logRegistrationOfferClick(
                                action = "close"
                            )
                            viewModel.saveDisclaimerStatusClosed(context)
                            isRegistrationDisclaimerClosed = true
                        },
                    style = CtTheme.typography.label16
                        .copy(
                            color = CtTheme.colors.onSecondaryButton,
                            lineHeight = 16.sp
                        ),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Shows a small spinner above a centred message while a list's data is being synchronized.
 */
@Composable
private fun SynchronizationInProgress(message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colors.onSurface
        )
        // The two padding calls add up to 16dp above the text and 16dp on each side.
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            text = message,
            style = CtTheme.typography.body16,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Fills the space left for the tab with a rounded surface-coloured box and a centred spinner. It
 * is shown while a list's first data has not yet arrived.
 */
@Composable
private fun LoadingChanges() {
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface, RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onSurface
        )
    }
}

/**
 * Returns the watched fraction as position divided by duration in milliseconds. For example, 30 of
 * 60 minutes gives 0.5. A null duration gives null. The result is not clamped, so a position past
 * the end gives a value above 1. A zero duration gives infinity, or NaN when the position is also
 * zero.
 */
fun getProgress(watchedPosition: Duration, totalDuration: Duration?): Float? =
        if (totalDuration != null) {
            watchedPosition.toMillis().toFloat() / totalDuration.toMillis().toFloat()
        } else null

/**
 * Loading counts as finished when there are no paging items at all, the append end is reached, at
 * least one item is loaded, or the load state reports an error. Only zero items, append not at its
 * end and no error give false. For example, a first page still in flight keeps the spinner up.
 */
private fun isFavoriteLoadingFinished(favoriteShowsPagingItems: LazyPagingItems<FavoriteShow>?): Boolean {
    val itemCount = favoriteShowsPagingItems?.itemCount ?: 0
    // Comparing with true maps a missing items object or load state to false.
    val isEndOfPaginationReached = favoriteShowsPagingItems?.loadState?.append?.endOfPaginationReached == true
    // A null items object counts as no error.
    val isLoadStateError = favoriteShowsPagingItems?.loadState?.isError() ?: false

    return favoriteShowsPagingItems == null ||
        isEndOfPaginationReached ||
        itemCount > 0 ||
        isLoadStateError
}

/**
 * Same rule as for favourites, applied to watched content. Zero items with append not ended and no
 * error is the only case that reports loading as unfinished.
 */
private fun isWatchedContentLoadingFinished(watchedContentPagingItems: LazyPagingItems<WatchedContent>?): Boolean {
    val itemCount = watchedContentPagingItems?.itemCount ?: 0
    // A missing items object or load state gives false here too.
    val isEndOfPaginationReached = watchedContentPagingItems?.loadState?.append?.endOfPaginationReached == true
    val isLoadStateError = watchedContentPagingItems?.loadState?.isError() ?: false

    return watchedContentPagingItems == null ||
        isEndOfPaginationReached ||
        itemCount > 0 ||
        isLoadStateError
}
