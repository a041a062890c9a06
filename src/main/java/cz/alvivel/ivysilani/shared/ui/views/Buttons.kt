/*
 * Defines four Compose buttons that wrap Material Button or OutlinedButton and fill the content
 * slot with an optional tinted icon followed by text in the sourceSansPro font. PrimaryButton and
 * PlayButton use filled buttons whose default disabled colors come from CtTheme, and they tint the
 * icon with the button's current content color so it follows the enabled state. SecondaryButton
 * and DisclaimerButton use outlined buttons with fixed theme colors and a start padding that
 * shrinks when an icon is present. Colors, borders and padding are resolved during composition
 * from CtTheme, MaterialTheme and CompositionLocals.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.grey30
import cz.alvivel.ivysilani.shared.ui.theme.sourceSansPro

/**
 * Exposes almost all of Button's parameters under the same names and only changes the default
 * disabled colors. Button's content lambda runs in a RowScope, so the icon and text sit side by
 * side without an explicit Row.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    contentDescription: String? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.medium,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        disabledBackgroundColor = CtTheme.colors.disabledBackground,
        disabledContentColor = CtTheme.colors.onDisabledBackground,
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    ) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        if (painter != null) {
            // The tint reads colors.contentColor(enabled), so when the button is disabled the icon
            // takes disabledContentColor just like the text. A null contentDescription marks the
            // icon as decorative.
            Image(
                painter = painter,
                contentDescription = contentDescription,
                colorFilter = ColorFilter.tint(color = colors.contentColor(enabled).value)
            )
        }
        Text(
            text = text,
            modifier =
            if (painter != null) {
                // The 8dp start padding is applied only when an icon precedes the text, to keep a
                // gap between them. Both branches give the text Role.Button semantics.
                Modifier
                    .padding(start = 8.dp)
                    .semantics { role = Role.Button}
            } else {
                Modifier.semantics { role = Role.Button}
            },
            style = LocalTextStyle.current.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = sourceSansPro,
                letterSpacing = 0.sp,

            )
        )
    }
}

/**
 * Shows a play icon with an optional label and uses the large theme shape. It accepts no painter,
 * so the icon is always one of the two play drawables.
 */
@Composable
fun PlayButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        disabledBackgroundColor = CtTheme.colors.disabledBackground,
        disabledContentColor = CtTheme.colors.onDisabledBackground,
    ),
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.large,
        colors = colors
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null or blank text counts as no label. This flag controls the icon padding, the
            // spacer and the Text.
            val hasText = !text.isNullOrBlank()
            // The restricted drawable is shown when the button is disabled. The tint from
            // contentColor(enabled) is applied to whichever drawable is chosen.
            Image(
                painter = painterResource(
                    if (enabled) R.drawable.ic_play else R.drawable.ic_play_restricted),
                contentDescription = if (text == null) stringResource(R.string.video_play) else null,
                modifier =
                 if (hasText) {
                     Modifier
                         .padding(start = 4.dp)
                         .semantics { role = Role.Button }
                 } else {
                    Modifier.semantics { role = Role.Button }
                },

                colorFilter = ColorFilter.tint(color = colors.contentColor(enabled).value)
            )
            if (hasText) {
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = text!!,
                    modifier = Modifier.padding(end = 8.dp),
                    style = CtTheme.typography.body14.copy(color = Color.White, fontWeight = FontWeight.SemiBold)
                )
            }
        }
    }
}

/**
 * Colors, outline, shape and padding are fixed and cannot be set by the caller. Only the text, the
 * icon, the font size and the enabled flag vary.
 */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    smallFont: Boolean = false,
    painter: Painter? = null,
    enabled: Boolean = true,
) {
    val shape = MaterialTheme.shapes.medium
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = CtTheme.colors.secondaryButton,
        contentColor = CtTheme.colors.onSecondaryButton
    )
    val border = BorderStroke(1.dp, CtTheme.colors.secondaryButtonOutline)

    // With an icon, the left edge is 8dp of padding, then the icon, then an 8dp spacer; without an
    // icon it is 16dp. The top, bottom and end padding stay at 8, 8 and 16dp.
    val paddingStart = if (painter != null) 8.dp else 16.dp
    val contentPadding = PaddingValues(start = paddingStart, top = 8.dp, end = 16.dp, bottom = 8.dp)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (painter != null) {
                Image(
                    painter = painter, contentDescription = contentDescription,
                    colorFilter = ColorFilter.tint(CtTheme.colors.onSecondaryButton)
                )
                Spacer(Modifier.width(8.dp))
            }
            // The text color is set explicitly in the style and takes precedence over the button's
            // content color, so it does not change when the button is disabled. smallFont switches
            // the font size from 16sp to 14sp.
            Text(
                text = text,
                style = LocalTextStyle.current.copy(
                    color = CtTheme.colors.textOnSecondaryButton,
                    fontSize = if (smallFont) 14.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = sourceSansPro,
                    letterSpacing = 0.sp,
                )
            )
        }
    }
}
/**
 * Uses the same layout and padding as SecondaryButton but takes its background and content colors
 * from the disclaimer theme entries.
 */
@Composable
fun DisclaimerButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    smallFont: Boolean = false,
    painter: Painter? = null,
    enabled: Boolean = true,
) {
    val shape = MaterialTheme.shapes.medium
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = CtTheme.colors.disclaimerButton,
        contentColor = CtTheme.colors.disclaimerOnButton
    )
    // The outline depends on the system dark-mode setting rather than on CtTheme. In light mode it
    // is a 1dp grey30 border; in dark mode there is no border.
    val border = if (!isSystemInDarkTheme()) BorderStroke(1.dp, grey30) else null
    val paddingStart = if (painter != null) 8.dp else 16.dp
    val contentPadding = PaddingValues(start = paddingStart, top = 8.dp, end = 16.dp, bottom = 8.dp)
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (painter != null) {
                // The icon tint and the text color reuse the secondary-button theme colors, not
                // the disclaimer ones passed to outlinedButtonColors.
                Image(
                    painter = painter, contentDescription = contentDescription,
                    colorFilter = ColorFilter.tint(CtTheme.colors.onSecondaryButton)
                )
                Spacer(Modifier.width(8.dp))
            }
            Text(
                text = text,
                style = LocalTextStyle.current.copy(
                    color = CtTheme.colors.textOnSecondaryButton,
                    fontSize = if (smallFont) 14.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = sourceSansPro,
                    letterSpacing = 0.sp,
                )
            )
        }
    }
}
