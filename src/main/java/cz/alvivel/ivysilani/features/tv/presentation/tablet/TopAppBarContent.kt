/*
 * Forwards the tablet screen's state, navigation, coroutine scope, UI state and view model to
 * ScreenTopAppBar without changing them.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.tv.presentation.TvProgramNavigation

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun TopAppBarContent(
    state: TvProgramTabletScreenState,
    tvProgramNavigation: TvProgramNavigation,
    coroutineScope: CoroutineScope,
    uiState: UiState,
    viewModel: TvProgramTabletViewModel
) {
    // Only the parameter names change on the way: navigation, scope and model.
    ScreenTopAppBar(
        state = state,
        navigation = tvProgramNavigation,
        scope = coroutineScope,
        uiState = uiState,
        model = viewModel
    )
}
