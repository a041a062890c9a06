/*
 * Converts a Boolean notifications flag into the NotificationsSetting enum and stores it in
 * notificationSetting of the screen state; copy keeps every other field unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.NotificationsSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class NotificationsSettingStateUpdate(private val notificationSetting: Boolean) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState): SettingsScreenState {
        // True maps to ON and false maps to OFF; no other value can result.
        val notificationsSetting = if (notificationSetting) NotificationsSetting.ON else NotificationsSetting.OFF
        return state.copy(notificationSetting = notificationsSetting)
    }
}
