/*
 * Groups the home list's scroll state and the swipe-to-refresh state so they are passed around as
 * one value.
 */
package cz.alvivel.ivysilani.features.home.presentation

import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class UiState(
  val listState: LazyListState,
  val swipeRefreshState: SwipeRefreshState,
)
