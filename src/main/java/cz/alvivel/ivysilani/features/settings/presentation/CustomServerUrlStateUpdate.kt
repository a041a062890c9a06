/*
 * Writes a collected custom server URL into the screen state, storing a null URL as an empty
 * string, so this update never stores null.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal class CustomServerUrlStateUpdate(private val url: String?) : (SettingsScreenState) -> SettingsScreenState {

    override fun invoke(state: SettingsScreenState): SettingsScreenState = state.copy(
        customServerUrl = url ?: ""
    )
}
