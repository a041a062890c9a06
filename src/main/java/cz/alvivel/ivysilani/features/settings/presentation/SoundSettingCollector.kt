/*
 * Forwards each SoundSetting emitted by a flow to SettingsViewModel.updateState, wrapped in a
 * SoundSettingStateUpdate that stores it in the state.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import kotlinx.coroutines.flow.FlowCollector

class SoundSettingCollector(private val viewModel: SettingsViewModel) : FlowCollector<SoundSetting> {
    override suspend fun emit(value: SoundSetting) = viewModel.updateState(SoundSettingStateUpdate(value))
}
