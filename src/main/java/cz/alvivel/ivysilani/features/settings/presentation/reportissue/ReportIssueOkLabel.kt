/*
 * Shows the localized OK string in upper case; the RowScope receiver lets it be called only inside
 * a row's content.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R

@Composable
fun RowScope.ReportIssueOkLabel() {
    // uppercase() converts using the invariant locale, not the device's.
    Text(stringResource(R.string.general_ok).uppercase())
}
