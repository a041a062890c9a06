/*
 * Holds two composable lambdas as top-level values: the report-issue toolbar title in the theme's
 * toolbar style, and an OK label for a button row.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

internal val reportIssueToolbarTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.episode_report_issue_title),
        style = CtTheme.typography.toolbar
    )
}

/**
 * Upper-cased here, so the label shows in capitals whatever case the resource uses.
 */
internal val okButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.general_ok).uppercase())
}
