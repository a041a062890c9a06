/*
 * Suspending helper that animates the grid back to its first item.
 */
package cz.alvivel.ivysilani.features.show.presentation

/**
 * Empty grids are skipped; otherwise item 0 is placed offsetPx pixels scrolled past its start.
 */
internal val scrollToEpisode: suspend (UiState, Int) -> Unit = { uiState, offsetPx ->
    if (uiState.gridState.layoutInfo.totalItemsCount > 0) {
        uiState.gridState.animateScrollToItem(index = 0, scrollOffset = offsetPx)
    }
}
