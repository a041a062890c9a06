/*
 * Function object that passes each chosen NotificationsSetting value unchanged to the held view
 * model's selection handler, once per call.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.NotificationsSetting

internal class NotificationsSettingItemSelected(
    private val viewModel: SettingsViewModel,
) : (NotificationsSetting) -> Unit {
    override fun invoke(item: NotificationsSetting) = viewModel.onNotificationSettingSelected(item)
}
