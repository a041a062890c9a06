/*
 * Works as a () -> Unit callback that launches the sheet hide in scope. When that job completes,
 * it reports the settings menu closed to the view model.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class SheetHideAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val activity: CtPlayerFullscreenActivity,
) : () -> Unit {

    override fun invoke() {
        // Once the hide animation ends, report the settings menu as closed
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            // This handler also runs if the hide is cancelled, so a sheet that is still visible is
            // not reported as CLOSED.
            if (!sheetState.isVisible) activity.viewModel.onSettingsNavigationClick(
                CtPlayerViewModel.SettingsMenuState.CLOSED
            )
        }
    }

}
