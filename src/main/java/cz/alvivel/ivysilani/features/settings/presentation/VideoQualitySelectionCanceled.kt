/*
 * No-argument callback that forwards a video-quality selection cancel to the held view model.
 */
package cz.alvivel.ivysilani.features.settings.presentation

internal class VideoQualitySelectionCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onVideoQualitySelectionCanceled()
}
