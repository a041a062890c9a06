/*
 * Hides the settings bottom sheet if it is showing, then tells the view model that the settings
 * menu is closed. The hide is launched in scope rather than awaited, so run returns before the
 * animation ends.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ScreenContentSheetEffect(
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val activity: CtPlayerFullscreenActivity,
) {

    suspend fun run() {
        // An already hidden sheet launches nothing and sends no CLOSED report.
        if (sheetState.isVisible) {
            // Once the hide animation ends, report the settings menu as closed
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // Completion handlers also run on cancellation, so visibility is checked again
                // before CLOSED is reported.
                if (!sheetState.isVisible) activity.viewModel.onSettingsNavigationClick(
                    CtPlayerViewModel.SettingsMenuState.CLOSED
                )
            }
        }
    }
}
