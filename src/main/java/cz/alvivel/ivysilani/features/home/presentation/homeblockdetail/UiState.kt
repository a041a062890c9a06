/*
 * Groups the grid scroll state and the swipe-to-refresh state for the block detail screen.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail

import androidx.compose.foundation.lazy.grid.LazyGridState

import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class UiState(
    val gridState: LazyGridState,
    val swipeRefreshState: SwipeRefreshState,
)
