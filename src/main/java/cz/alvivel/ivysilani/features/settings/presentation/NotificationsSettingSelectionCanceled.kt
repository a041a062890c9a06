/*
 * No-argument callback that forwards a notifications selection cancel to the held view model.
 */
package cz.alvivel.ivysilani.features.settings.presentation

internal class NotificationsSettingSelectionCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onNotificationSettingSelectionCanceled()
}
