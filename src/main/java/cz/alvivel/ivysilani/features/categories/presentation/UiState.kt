/*
 * Holds the swipe-to-refresh state and the lazy grid scroll state so both can be passed together.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class UiState(
    val swipeRefreshState: SwipeRefreshState,
    val gridState: LazyGridState
)
