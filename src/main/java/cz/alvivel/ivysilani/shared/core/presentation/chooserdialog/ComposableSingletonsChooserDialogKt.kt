/*
 * Defines two button-label lambdas for a chooser dialog. Each draws one localized string with the
 * theme's label colour and 16-size body style. Their RowScope receiver matches the content slot of
 * Material buttons.
 */
package cz.alvivel.ivysilani.shared.core.presentation.chooserdialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * As a top-level value, this lambda is created once and then reused. The text is still looked up
 * during composition, so it follows the current locale.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(id = R.string.general_cancel),
            color = CtTheme.colors.label,
            style = CtTheme.typography.body16,
        )
    }

/**
 * Styled like the cancel label and differing only in its string resource, so the two buttons look
 * alike.
 */
internal val selectButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text(
            text = stringResource(id = R.string.general_select),
            color = CtTheme.colors.label,
            style = CtTheme.typography.body16,
        )
    }
