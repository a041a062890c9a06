/*
 * Marks which auto-play option in the open selection list is selected, without changing the stored
 * autoPlaySetting.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class AutoPlaySettingSelectedUpdate(private val autoPlaySetting: AutoPlaySettings) : (SettingsScreenState) -> SettingsScreenState {
    /**
     * Every item whose data equals the given setting gets isSelected true and all others get
     * false; a null item list stays null.
     */
    override fun invoke(state: SettingsScreenState) = state.copy(
        autoPlaySettingsItems = state.autoPlaySettingsItems?.map { it.copy(isSelected = autoPlaySetting == it.data) }
    )
}
