/*
 * Forwards each VideoQuality emitted by a flow to SettingsViewModel.updateState, wrapped in a
 * VideoQualityStateUpdate that stores it in the state.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import kotlinx.coroutines.flow.FlowCollector

class VideoQualityCollector(private val viewModel: SettingsViewModel) : FlowCollector<VideoQuality> {
    override suspend fun emit(value: VideoQuality) = viewModel.updateState(VideoQualityStateUpdate(value))
}
