/*
 * No-argument callback that forwards a subtitles selection cancel to the held view model.
 */
package cz.alvivel.ivysilani.features.settings.presentation

internal class SubtitlesSettingSelectionCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onSubtitleSettingSelectionCanceled()
}
