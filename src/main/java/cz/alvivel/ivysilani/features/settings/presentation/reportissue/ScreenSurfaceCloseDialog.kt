/*
 * Callback object that asks the given view model to close its dialog on each call.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

internal class ScreenSurfaceCloseDialog(
    private val viewModel: ReportIssueViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeDialog()
    }
}
