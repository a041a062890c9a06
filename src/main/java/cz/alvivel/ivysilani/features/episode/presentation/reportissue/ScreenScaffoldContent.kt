package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * Content composable for the ReportIssue screen scaffold
 *
 * Provides the back navigation button in the toolbar.
 *
 * @param reportIssueNavigation Navigation interface for handling navigation events
 */
private class ScreenScaffoldContent(
    private val reportIssueNavigation: ReportIssueEpisodeNavigation,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The back arrow goes straight to onNavigateBack. Its label comes from resources, so
        // screen readers announce it in the current locale.
        ToolbarIcon(
            iconResId = R.drawable.ic_arrow_left,
            contentDescription = stringResource(R.string.general_back),
            onClick = reportIssueNavigation::onNavigateBack,
        )
    }
}
