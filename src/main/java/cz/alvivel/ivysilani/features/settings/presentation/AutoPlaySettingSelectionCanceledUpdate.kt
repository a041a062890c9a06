/*
 * Closes the auto-play selection list by setting its items to null, which drops any pending
 * selection and leaves autoPlaySetting unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

object AutoPlaySettingSelectionCanceledUpdate : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(autoPlaySettingsItems = null)
}
