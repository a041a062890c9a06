/*
 * Closes the custom server URL dialog by setting customServerUrl to null; all other fields stay as
 * they were.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

object CustomServerUrlDialogCanceledUpdate : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(customServerUrl = null)
}
