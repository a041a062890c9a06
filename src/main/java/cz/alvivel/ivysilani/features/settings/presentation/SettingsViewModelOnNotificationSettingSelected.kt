/*
 * Marks the matching entries of the notification chooser list as checked and unchecks all others,
 * without changing the confirmed setting.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.NotificationsSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

internal class SettingsViewModelOnNotificationSettingSelected(
  private val notificationsSetting: NotificationsSetting?
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // A null list stays null. With items A, B and C, passing B leaves only B with isSelected true.
    val notificationsSettingsItems =
      state.notificationSettingsItems?.map { item ->
        item.copy(isSelected = notificationsSetting == item.data)
      }
    return state.copy(notificationSettingsItems = notificationsSettingsItems)
  }
}
