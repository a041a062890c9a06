/*
 * Bundles the swipe-to-refresh state and the program list scroll position for the tablet screen.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class UiState(
    val swipeRefreshState: SwipeRefreshState,
    val programLazyListState: LazyListState,
)
