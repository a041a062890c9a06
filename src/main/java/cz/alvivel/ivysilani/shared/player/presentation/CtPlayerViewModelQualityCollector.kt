/*
 * Collects the selected video quality preference and copies each emitted value into the view
 * model's settings state, leaving the other settings fields as they were.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import kotlinx.coroutines.flow.FlowCollector

internal class CtPlayerViewModelQualityCollector(private val viewModel: CtPlayerViewModel) : FlowCollector<VideoQuality> {
    override suspend fun emit(value: VideoQuality) {
        viewModel._settingsState.value = viewModel._settingsState.value.copy(
            selectedVideoQuality = value
        )
    }
}
