/*
 * Wraps closing the held drawer as a plain no-argument callback.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IndexesMenuCloseAction(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
) : () -> Unit {

    override fun invoke() {
        // invoke returns at once, and the close animation runs later within scope.
        scope.launch {
            drawerState.close()
        }
    }

}
