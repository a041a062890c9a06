/*
 * Marks which dark mode option in the open list is selected, leaving selectedDarkMode untouched.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class DarkModeSelectedUpdate(private val darkMode: DarkMode?) : (SettingsScreenState) -> SettingsScreenState {
    /**
     * Items whose data equals the given mode become selected and all others unselected; a null
     * list stays null.
     */
    override fun invoke(state: SettingsScreenState) = state.copy(
        darkModeItems = state.darkModeItems?.map { it.copy(isSelected = darkMode == it.data) }
    )
}
