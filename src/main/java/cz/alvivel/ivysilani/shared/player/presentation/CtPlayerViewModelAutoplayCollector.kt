/*
 * Collects the autoplay preference, copying each value into the view model's settings state and
 * then passing it to onNextEpisodeAutoPlaySelected.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class CtPlayerViewModelAutoplayCollector(private val viewModel: CtPlayerViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._settingsState.value =
            viewModel._settingsState.value.copy(enableAutoPlay = value)
        viewModel.onNextEpisodeAutoPlaySelected(value)
    }
}
