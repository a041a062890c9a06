/*
 * Replaces selectedVideoQuality with the given value; copy keeps every other field of
 * SettingsScreenState, so only the video quality selection changes.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class VideoQualityStateUpdate(private val videoQualitySetting: VideoQuality) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(selectedVideoQuality = videoQualitySetting)
}
