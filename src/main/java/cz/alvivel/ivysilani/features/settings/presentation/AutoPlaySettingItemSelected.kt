/*
 * Function object that passes each chosen AutoPlaySettings value unchanged to the held view
 * model's selection handler.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings

internal class AutoPlaySettingItemSelected(
    private val viewModel: SettingsViewModel,
) : (AutoPlaySettings) -> Unit {
    override fun invoke(item: AutoPlaySettings) = viewModel.onAutoPlaySettingSelected(item)
}
