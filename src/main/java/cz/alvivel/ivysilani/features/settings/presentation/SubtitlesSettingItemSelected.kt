/*
 * Function object that passes each chosen SubtitlesSetting value unchanged to the held view
 * model's selection handler, once per call.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting

internal class SubtitlesSettingItemSelected(
    private val viewModel: SettingsViewModel,
) : (SubtitlesSetting) -> Unit {
    override fun invoke(item: SubtitlesSetting) = viewModel.onSubtitleSettingSelected(item)
}
