package cz.alvivel.ivysilani.features.tv.presentation

import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Being private, this class can only be created or used within this file.
 */
private class UiState(
    val swipeRefreshState: SwipeRefreshState,
)
