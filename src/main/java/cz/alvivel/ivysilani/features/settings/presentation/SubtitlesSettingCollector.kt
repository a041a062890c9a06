/*
 * Forwards each SubtitlesSetting emitted by a flow to SettingsViewModel.updateState, wrapped in a
 * SubtitlesSettingStateUpdate that stores it in the state.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import kotlinx.coroutines.flow.FlowCollector

class SubtitlesSettingCollector(private val viewModel: SettingsViewModel) : FlowCollector<SubtitlesSetting> {
    override suspend fun emit(value: SubtitlesSetting) = viewModel.updateState(SubtitlesSettingStateUpdate(value))
}
