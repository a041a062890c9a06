/*
 * Renders the localized report-issue title as a single Text styled with the toolbar style from
 * CtTheme's typography.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun ReportIssueTitle() {
    Text(
        text = stringResource(R.string.report_issue_title),
        style = CtTheme.typography.toolbar,
    )
}
