/*
 * Supplies the drawer sheet's content by rendering the activity's indexes menu. It passes along
 * the loaded screen state, the coroutine scope and the drawer state.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.shared.core.data.State
import kotlinx.coroutines.CoroutineScope

class ScreenContentDrawerSheet(
    private val activity: CtPlayerFullscreenActivity,
    private val state: State<CtPlayerViewModel.ScreenState>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) {

    @Composable
    operator fun invoke(modalDrawerSheet: ColumnScope) {
        // Precondition: state must already be State.Loaded, because any other state makes this
        // cast throw ClassCastException.
        activity.IndexesMenu(
            loaded = state as State.Loaded,
            scope = scope,
            state = drawerState
        )
    }
}
