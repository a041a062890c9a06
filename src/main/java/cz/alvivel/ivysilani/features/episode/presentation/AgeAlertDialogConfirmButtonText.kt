/*
 * Composable content for the age alert's confirm button, which shows a localized label containing
 * the age, upper-cased.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R

internal class AgeAlertDialogConfirmButtonText(
    private val age: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The age goes into the string resource's format argument before uppercase() runs, so it
        // is upper-cased along with the label.
        Text(
            text = stringResource(R.string.episode_age_alert_confirm_button, age).uppercase()
        )
    }
}
