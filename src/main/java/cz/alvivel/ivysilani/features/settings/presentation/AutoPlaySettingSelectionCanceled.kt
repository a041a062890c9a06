/*
 * No-argument callback that forwards an auto-play selection cancel to the held view model.
 */
package cz.alvivel.ivysilani.features.settings.presentation

internal class AutoPlaySettingSelectionCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onAutoPlaySettingSelectionCanceled()
}
