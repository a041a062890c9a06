package cz.alvivel.ivysilani.features.categories.presentation.detail

// Scrolls the grid back to its first item, if it has any items.
internal suspend fun scrollGridToTop(uiState: UiState) {
    // Counts laid-out items, so an empty grid is left untouched.
    if (uiState.gridState.layoutInfo.totalItemsCount > 0) {
        uiState.gridState.scrollToItem(0)
    }
}
