/*
 * Replaces selectedSubtitleSetting with the given value; copy keeps every other field of
 * SettingsScreenState, so only the subtitle selection changes.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class SubtitlesSettingStateUpdate(private val subtitleSetting: SubtitlesSetting) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(selectedSubtitleSetting = subtitleSetting)
}
