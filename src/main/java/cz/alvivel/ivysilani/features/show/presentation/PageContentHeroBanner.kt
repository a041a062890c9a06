/*
 * Grid item content that renders the hero banner with the show description, passing on the screen
 * state, UI state, window size, coroutine scope, navigation and view model it was built with. An
 * instance is itself a composable lambda over the grid item scope, so it can be handed straight to
 * a lazy grid item slot; the scope is not passed on.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.show.presentation.model.ShowScreenState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import kotlinx.coroutines.CoroutineScope

private class PageContentHeroBanner(
    private val showScreenState: ShowScreenState,
    private val uiState: UiState,
    private val windowSize: WindowSize,
    private val coroutineScope: CoroutineScope,
    private val showScreenNavigation: ShowScreenNavigation,
    private val viewModel: ShowViewModel
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(boxScope: LazyGridItemScope) {
        HeroBannerWithDescription(
            state = showScreenState,
            uiState = uiState,
            windowSize = windowSize,
            coroutineScope = coroutineScope,
            navigation = showScreenNavigation,
            viewModel = viewModel
        )
    }
}
