/*
 * Drops the pending notification chooser list by setting it to null; the confirmed notification
 * setting stays as it was.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal object SettingsViewModelOnNotificationSettingSelectionCanceled : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState =
    state.copy(notificationSettingsItems = null)
}
