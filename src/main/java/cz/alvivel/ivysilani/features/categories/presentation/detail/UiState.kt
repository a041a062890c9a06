/*
 * Keeps the grid scroll state and swipe-refresh state together as one object.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.foundation.lazy.grid.LazyGridState

import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class UiState(
    val gridState: LazyGridState,
    val swipeRefreshState: SwipeRefreshState
)
