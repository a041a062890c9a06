/*
 * Sets customServerUrl to null, the same state change that CustomServerUrlDialogCanceledUpdate
 * makes.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

object CustomServerUrlSetUpdate : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(customServerUrl = null)
}
