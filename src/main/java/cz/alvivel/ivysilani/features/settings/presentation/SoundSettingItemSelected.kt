/*
 * Function object that passes each chosen SoundSetting value unchanged to the held view model's
 * selection handler.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting

internal class SoundSettingItemSelected(
    private val viewModel: SettingsViewModel,
) : (SoundSetting) -> Unit {
    override fun invoke(item: SoundSetting) = viewModel.onSoundSettingSelected(item)
}
