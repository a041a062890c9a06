/*
 * Passes each custom server URL that a flow emits to the view model, wrapped in a
 * CustomServerUrlStateUpdate.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class CustomServerUrlCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel.updateState(CustomServerUrlStateUpdate(value))
    }
}
