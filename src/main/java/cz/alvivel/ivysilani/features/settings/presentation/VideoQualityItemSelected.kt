/*
 * Function object that passes each chosen VideoQuality value unchanged to the held view model's
 * selection handler.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality

internal class VideoQualityItemSelected(
    private val viewModel: SettingsViewModel,
) : (VideoQuality) -> Unit {
    override fun invoke(item: VideoQuality) = viewModel.onVideoQualitySelected(item)
}
