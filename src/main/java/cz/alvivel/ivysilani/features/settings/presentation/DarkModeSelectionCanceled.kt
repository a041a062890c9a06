/*
 * No-argument callback that forwards a dark-mode selection cancel to the held view model.
 */
package cz.alvivel.ivysilani.features.settings.presentation

internal class DarkModeSelectionCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onDarkModeSelectionCanceled()
}
