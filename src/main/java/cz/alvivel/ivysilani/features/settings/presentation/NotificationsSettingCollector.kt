/*
 * Applies each Boolean emitted by a flow as a NotificationsSettingStateUpdate through the
 * SettingsViewModel.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import kotlinx.coroutines.flow.FlowCollector

class NotificationsSettingCollector(private val viewModel: SettingsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = viewModel.updateState(NotificationsSettingStateUpdate(value))
}
