/*
 * Confirm callback that gives the view model's notification confirm handler the Context captured
 * at construction, on every call.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context

internal class NotificationsSettingSelectionConfirmed(
    private val viewModel: SettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() = viewModel.onNotificationSettingSelectionConfirmed(context)
}
