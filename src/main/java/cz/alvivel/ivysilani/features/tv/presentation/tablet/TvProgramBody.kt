/*
 * Chooses the tablet program screen body from the program load state: the program content when
 * data is present, otherwise an error view when loading failed.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.tv.presentation.TvProgramNavigation
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun TvProgramBody(
    state: TvProgramTabletScreenState,
    uiState: UiState,
    tvProgramNavigation: TvProgramNavigation,
    viewModel: TvProgramTabletViewModel,
    coroutineScope: CoroutineScope,
    windowSize: WindowSize
) {
    when {
        // Data is checked first, so a state that carries data is shown as content even if it is
        // also an error.
        state.tvProgramState.data != null -> {
            ProgramContent(
                state = state,
                uiState = uiState,
                navigation = tvProgramNavigation,
                model = viewModel,
                scope = coroutineScope
            )
        }
        // Any state matching neither branch, such as one with no data that is not an error, draws
        // nothing here.
        state.tvProgramState is State.Error -> {
            DefaultErrorState(
                error = state.tvProgramState.error,
                windowSize = windowSize
            )
        }
    }
}
