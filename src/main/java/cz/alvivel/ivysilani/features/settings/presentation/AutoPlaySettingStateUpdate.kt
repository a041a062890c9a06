/*
 * Maps a Boolean auto-play flag onto the AutoPlaySettings enum and stores the result in the screen
 * state's autoPlaySetting.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class AutoPlaySettingStateUpdate(private val autoPlaySetting: Boolean) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState): SettingsScreenState {
        // True gives ON and false gives OFF, so this update never produces DEFAULT.
        val autoPlaySettings = if (autoPlaySetting) AutoPlaySettings.ON else AutoPlaySettings.OFF
        return state.copy(autoPlaySetting = autoPlaySettings)
    }
}
