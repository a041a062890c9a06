/*
 * Suspends until the held drawer has animated closed, so callers can await it.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.material3.DrawerState

class IndexesMenuCloseSuspend(private val drawerState: DrawerState) {

    suspend fun close() {
        drawerState.close()
    }
}
