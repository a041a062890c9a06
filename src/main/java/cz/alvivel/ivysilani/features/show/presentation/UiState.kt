/*
 * Groups the show screen's Compose list and grid scroll states, the swipe-to-refresh state, the
 * hero image height and the selected tab index. The tab index is a MutableState, so writing to it
 * updates whatever reads it.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class UiState(
    val listState: LazyListState,
    val gridState: LazyGridState,
    val swipeRefreshState: SwipeRefreshState,
    val heroImageHeight: Dp,
    val tabIndex: MutableState<Int>,
)
