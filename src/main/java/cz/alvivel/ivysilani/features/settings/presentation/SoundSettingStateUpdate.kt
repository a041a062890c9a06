/*
 * Replaces selectedSoundSetting with the given value; copy keeps every other field, so only the
 * sound selection changes.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class SoundSettingStateUpdate(private val soundSetting: SoundSetting) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(selectedSoundSetting = soundSetting)
}
