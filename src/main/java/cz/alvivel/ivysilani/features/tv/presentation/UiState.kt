package cz.alvivel.ivysilani.features.tv.presentation

import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Holds the pull-to-refresh state of the TV program screen.
 */
internal class UiState(
    val swipeRefreshState: SwipeRefreshState,
)
