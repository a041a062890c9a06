/*
 * Renders the detail screen of one home-page content block: a top bar with a back button and the
 * block title, and under it a pull-to-refresh grid of paged assets. HomeBlockDetailScreen collects
 * the view model's screen state and hands it to ScaffoldContent. ScaffoldContent turns the state's
 * optional paging stream into grid cells and passes clicks and views to the navigation callbacks.
 * Pull-to-refresh calls fetchData on the view model, while a failed page load shows a placeholder
 * whose button retries only the paging items.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model.HomeBlockDetailScreenState
import cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model.toListItem
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.core.ktx.clickablePadding
import cz.alvivel.ivysilani.shared.core.ktx.getError
import cz.alvivel.ivysilani.shared.core.ktx.horizontalPaddingMinusClickable
import cz.alvivel.ivysilani.shared.core.ktx.isError
import cz.alvivel.ivysilani.shared.core.ktx.isLoading
import cz.alvivel.ivysilani.shared.shows.presentation.ShowGridItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ErrorPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@Composable
internal fun HomeBlockDetailScreen(
  viewModel: HomeBlockDetailViewModel,
  windowSize: WindowSize,
  homeBlockDetailNavigation: HomeBlockDetailNavigation,
) {
  val systemUiController = rememberSystemUiController()

  // Each new value of screenStateStream recomposes this function through the delegate, so the
  // title and the content below always read the latest state.
  val state: HomeBlockDetailScreenState by
      viewModel.screenStateStream.collectAsState()

  // This runs on every recomposition rather than once. It keeps the status bar in the theme
  // colour, with dark icons only when the system is in light theme.
  systemUiController.setStatusBarColor(
      color = CtTheme.colors.statusBar,
      darkIcons = !isSystemInDarkTheme()
  )

  Scaffold(
      topBar = {
        Surface(
            modifier = Modifier.statusBarsPadding(),
            color = CtTheme.colors.topBar,
            elevation = AppBarDefaults.TopAppBarElevation
        ) {
          Row(
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(4.dp),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
          ) {
            ToolbarIcon(
                iconResId = R.drawable.ic_arrow_left,
                contentDescription = stringResource(R.string.general_back),
                onClick = homeBlockDetailNavigation::onNavigateBack
            )
            // weight(1f) gives the title all the width left after the back icon, so the icon never
            // shrinks. Long titles wrap up to four lines and then end in an ellipsis.
            Text(
                text = state.title,
                style = CtTheme.typography.toolbar,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp)
                    .padding(horizontal = 16.dp)
            )
          }
        }
      },
      content = {
        ScaffoldContent(
            model = viewModel,
            state = state,
            windowSize = windowSize,
            navigation = homeBlockDetailNavigation
        )
      }
  )
}

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@Composable
private fun ScaffoldContent(
  model: HomeBlockDetailViewModel,
  state: HomeBlockDetailScreenState,
  windowSize: WindowSize,
  navigation: HomeBlockDetailNavigation,
) {
  // The grid and refresh states are remembered here, so they outlive recompositions of the grid
  // content below.
  val uiState = rememberUiState()

  // A refresh reloads through the view model, which can replace the paging stream. It does not
  // call retry on the current items.
  SwipeRefresh(
      state = uiState.swipeRefreshState,
      onRefresh = { model.fetchData() }
  ) {
    // When the state has no stream, listItems is null. The grid then gets no cells and shows only
    // its padding, and no error is shown.
    val listItems: LazyPagingItems<ContentBlock.HomepageBlockAsset>? =
        state.homepageBlockItemsStream?.collectAsLazyPagingItems()

    val listError: Throwable? = listItems?.loadState?.getError()

    // While there are no items, for example a count of 0 or a null listItems, the grid uses a
    // separately remembered state. Once the count is above 0, for example 20, it switches to
    // uiState.gridState.
    val gridState = if ((listItems?.itemCount ?: 0) > 0)
      uiState.gridState else rememberLazyGridState()

    // The full-screen error appears only when loading failed and not a single item is present. If
    // some items are already shown, the error becomes an extra grid cell further down instead. A
    // null listItems never reaches this branch, because listError is then null.
    if(listError != null && listItems?.itemCount == 0)
      DefaultErrorState(listError, windowSize)
    else {
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
      ) {
        // The !! on the next lines depends on this check. An empty subtitle is skipped the same
        // way as a null one.
        if(!state.subtitle.isNullOrEmpty())
          Text(
              text = state.subtitle!!,
              style = CtTheme.typography.body16,
              maxLines = 2,
              overflow = TextOverflow.Ellipsis,
              modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = windowSize.clickablePadding)
                  .padding(top = 10.dp)
          )

        // Expanded windows get three columns and every other size gets two.
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = if(windowSize == WindowSize.Expanded) 3 else 2),
            contentPadding = PaddingValues(
                start = windowSize.horizontalPaddingMinusClickable,
                top = 12.dp,
                end = windowSize.horizontalPaddingMinusClickable,
                bottom = windowSize.horizontalPaddingMinusClickable
            ),
            state = gridState
        ) {
          // Reading listItems[index] lets Paging load further pages as the user scrolls. A null
          // entry renders no cell. The index is passed both to the item and to the navigation
          // callbacks.
          listItems?.let { listItems ->
            items(count = listItems.itemCount) { index ->
              listItems[index]?.let { item ->
                ShowGridItem(
                    item = item.toListItem(),
                    windowSize = windowSize,
                    onItemClick = {
                      navigation.onAssetSelected(item, index)
                    },
                    onItemView = {
                      navigation.onAssetView(item, index)
                    },
                    lazyGridState = gridState,
                    index = index
                )
              }
            }

            // Loading and error cells are added after all asset cells, so they appear at the end
            // of the grid.
            if(listItems.loadState.isLoading()) {
              item() {
                LoadingPlaceholder()
              }
            }

            if(listItems.loadState.isError()) {
              item() {
                // retry re-runs only the failed loads of these paging items and leaves the rest of
                // the screen state unchanged.
                ErrorPlaceholder(
                    stringResource(R.string.error_content_not_loaded),
                    { listItems.retry() }
                )
              }
            }
          }
        }
      }
    }
  }
}

/**
 * Both default arguments are remembered themselves. remember is keyed on them, so one UiState
 * instance stays in use for as long as both states stay the same.
 */
@Composable
private fun rememberUiState(
  gridState: LazyGridState = rememberLazyGridState(),
  swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false)
): UiState = remember(gridState, swipeRefreshState) {
  UiState(gridState, swipeRefreshState)
}
