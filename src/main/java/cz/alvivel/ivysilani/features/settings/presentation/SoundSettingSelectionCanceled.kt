/*
 * No-argument callback that forwards a sound selection cancel to the held view model.
 */
package cz.alvivel.ivysilani.features.settings.presentation

internal class SoundSettingSelectionCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onSoundSettingSelectionCanceled()
}
