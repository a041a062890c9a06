/*
 * Suspends until the held drawer has finished animating open.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.material3.DrawerState

class IndexesDrawerOpener(private val drawerState: DrawerState) {

    suspend fun open() {
        drawerState.open()
    }
}
