/*
 * Writes the given DarkMode into selectedDarkMode. The dark mode option list and every other field
 * of the state stay unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class DarkModeStateUpdate(private val darkModeSetting: DarkMode) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(selectedDarkMode = darkModeSetting)
}
