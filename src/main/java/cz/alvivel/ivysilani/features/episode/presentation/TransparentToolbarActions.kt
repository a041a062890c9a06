/*
 * Renders a white overflow menu with one item, whose open flag is held in remembered composition
 * state. The menu component opens and closes it through setShowMenu, and the item's click handler
 * is given its own setter.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState
import cz.alvivel.ivysilani.shared.ui.views.OverflowMenuAutomaticClose

internal class TransparentToolbarActions(
    private val viewModel: EpisodeViewModel,
    private val state: EpisodeScreenState,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Remembering keeps the menu's open state across recompositions. It starts closed again
        // when these actions leave composition.
        var showMenu by remember { mutableStateOf(false) }
        OverflowMenuAutomaticClose(
            showMenu = showMenu,
            color = Color.White,
            setShowMenu = { showMenu = it },
        ) {
            // The click handler is built from the view model and the current screen state, and it
            // receives a setter for showMenu.
            DropdownMenuItem(
                onClick = TransparentToolbarMenuClick(viewModel, state) { showMenu = it },
            ) {
                TransparentToolbarMenuLabel(state)
            }
        }
    }
}
