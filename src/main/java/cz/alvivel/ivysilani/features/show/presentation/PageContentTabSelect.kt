/*
 * Tab selection callback that writes the chosen index into the UI state's tabIndex value.
 */
package cz.alvivel.ivysilani.features.show.presentation

private class PageContentTabSelect(
    private val uiState: UiState,
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        uiState.tabIndex.value = tabIndex
    }
}
