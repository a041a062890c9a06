/*
 * Holds no state apart from the view model, and each call goes straight to its cancel handler.
 */
package cz.alvivel.ivysilani.features.settings.presentation

/** Custom-server-URL dialog cancel. */
internal class CustomServerUrlDialogCanceled(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onCustomServerUrlDialogCanceled()
}
