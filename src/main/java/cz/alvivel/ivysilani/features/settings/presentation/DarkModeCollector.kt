/*
 * Applies every DarkMode value emitted by a flow to the settings screen by passing a
 * DarkModeStateUpdate to SettingsViewModel.updateState.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import kotlinx.coroutines.flow.FlowCollector

class DarkModeCollector(private val viewModel: SettingsViewModel) : FlowCollector<DarkMode> {
    override suspend fun emit(value: DarkMode) = viewModel.updateState(DarkModeStateUpdate(value))
}
