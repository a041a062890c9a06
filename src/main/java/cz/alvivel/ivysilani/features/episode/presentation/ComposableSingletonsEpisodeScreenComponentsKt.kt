/*
 * Keeps the age alert content lambdas in a singleton object, so each is created once and the same
 * instance is passed as a slot.
 */
@file:Suppress("ktlint:standard:function-naming")

package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

object ComposableSingletonsEpisodeScreenComponents {
    /**
     * The RowScope receiver fits a Material button content slot, and uppercase() applies
     * invariant-locale rules.
     */
    internal val ageAlertDismissButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.episode_age_alert_dismiss_button).uppercase())
    }

    /**
     * The title is styled from CtTheme rather than the Text defaults.
     */
    internal val ageAlertTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.episode_age_alert_title),
            style = CtTheme.typography.header18,
            color = CtTheme.colors.onBackgroundAlternative,
        )
    }
}
