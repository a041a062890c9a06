package cz.alvivel.ivysilani.features.episode.presentation.reportissue

/**
 * Callback for closing the screen surface dialog
 */
private class ScreenSurfaceCloseDialog(
    private val viewModel: ReportIssueEpisodeViewModel,
) : () -> kotlin.Unit {
    override fun invoke() {
        // Hands closing to the view model. This class holds no dialog state itself.
        viewModel.closeDialog()
    }
}
