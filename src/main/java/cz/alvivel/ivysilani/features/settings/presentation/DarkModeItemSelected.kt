/*
 * Function object that passes each chosen DarkMode value unchanged to the held view model's
 * selection handler.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode

internal class DarkModeItemSelected(
    private val viewModel: SettingsViewModel,
) : (DarkMode) -> Unit {
    override fun invoke(item: DarkMode) = viewModel.onDarkModeSelected(item)
}
