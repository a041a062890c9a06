/*
 * Builds the toolbar back button: a left-arrow icon labelled with the localized back string, whose
 * click goes through ScreenScaffoldNavigateBack to the navigation's onNavigateBack.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun ScreenScaffoldBackIcon(navigation: ReportIssueNavigation) {
    ToolbarIcon(
        R.drawable.ic_arrow_left,
        stringResource(R.string.general_back),
        ScreenScaffoldNavigateBack(navigation),
    )
}
