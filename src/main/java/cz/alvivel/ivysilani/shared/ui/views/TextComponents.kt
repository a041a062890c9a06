/*
 * Reusable Compose pieces for this app: small themed text badges, a genre line trimmed to fit, and
 * form inputs built on Material text fields with CtTheme colours and type. The input wrappers do
 * not hold the text themselves: the caller passes in `value` and receives each edit through
 * `onValueChange`. `error` is a string resource id, and a non-null id both puts the field into
 * error state and shows that message under it. The password variants read a `visibility`
 * MutableState that the caller may hoist. Flipping it swaps the trailing icon, its spoken
 * description and the masking.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.blueLighter40
import cz.alvivel.ivysilani.shared.ui.theme.redBase
import cz.alvivel.ivysilani.shared.ui.theme.sourceSansPro

/**
 * White text on a small rounded `disabledBackground` chip. The caller's modifier comes first in
 * the chain, so any padding or size it adds sits outside the coloured background rather than
 * inside it.
 */
@Composable
fun VideoAdditionalText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 12.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    textAlign: TextAlign = TextAlign.Start
) {
    Text(
        text = text,
        modifier = modifier
            .background(CtTheme.colors.disabledBackground, MaterialTheme.shapes.small)
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = Color.White,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = sourceSansPro,
        textAlign = textAlign
    )
}

/**
 * Live badge of a dot image plus text on a primary-coloured pill. The whole Row carries one
 * accessibility label, `contentDescription`, which defaults to the visible text.
 */
@Composable
fun LiveStreamText(text: String, modifier: Modifier = Modifier, contentDescription: String = text) {
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.primary, MaterialTheme.shapes.medium)
            .semantics { this.contentDescription = contentDescription }
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot is decorative, so its null description keeps it out of accessibility output.
        Image(
            painter = painterResource(R.drawable.ic_livestream_dot),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The empty `clearAndSetSemantics` block strips the Text's own semantics. The Row's
        // `contentDescription` is then the only label announced, and a custom description does not
        // compete with the visible text.
        Text(
            text = text,
            modifier = Modifier.clearAndSetSemantics { },
            color = MaterialTheme.colors.onPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = sourceSansPro
        )
    }
}

/**
 * Shows the genres joined by the localized separator on one line. When they do not fit, it cuts
 * back to the last separator inside the first line, so no partial genre and no dangling separator
 * are shown.
 */
@Composable
fun GenresText(genres: List<String>, modifier: Modifier, style: TextStyle) {
    // Captured here because the LaunchedEffect block below is not composable and cannot call
    // `stringResource`, so it resolves the separator through the Context.
    val context = LocalContext.current
    val joinedGenres =
        genres.joinToString(separator = stringResource(R.string.dot_separator))
            // make sure we never break line in the middle of a word
            .replace(" ", "\u00A0")

    // If the text is too long, we try to manage it by truncating it - there is no ideal
    // solution how to remove the one final bullet point char independently of language so we
    // remove everything after last used separator
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Keyed on `joinedGenres`, so a new genre list starts again from the full untrimmed text
    // before the next measurement.
    var finalText by remember(joinedGenres) { mutableStateOf(joinedGenres) }

    // The Text reports each layout through `onTextLayout`, which replaces `textLayoutResult` and
    // restarts this effect. A layout that overflows shortens `finalText`, which recomposes and
    // lays out again. A layout without visual overflow leaves `finalText` as it is.
    LaunchedEffect(textLayoutResult) {
        textLayoutResult?.let { textLayoutResult ->
            if (textLayoutResult.hasVisualOverflow) {
                // The cut always starts from the full `joinedGenres`, not from the previous
                // `finalText`. For example, if the first line ends at index 20, the first 20
                // characters are kept, and everything from the last separator in them onward is
                // dropped. If those characters contain no separator, `substringBeforeLast` returns
                // all 20 of them.
                finalText = joinedGenres
                    .substring(0, textLayoutResult.getLineEnd(0))
                    .substringBeforeLast(context.getString(R.string.dot_separator))
            }
        }
    }

    Text(
        finalText,
        modifier = modifier,
        maxLines = 1,
        onTextLayout = { textLayoutResult = it },
        style = style
    )
}

/**
 * Filled text field with a resource-id label, theme colours, a 16dp bottom gap added to the
 * caller's modifier, and an optional error message underneath.
 */
@Composable
fun TextField(
    labelStringResId: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: Int?,
    modifier: Modifier,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions(),
    enabled: Boolean = true
) {
    Column(
        modifier = modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // filled text fields

        val textStyle = CtTheme.typography.body16.copy(
            color = CtTheme.colors.textInput,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        )

        // A disabled field dims only its background, to 30% alpha. Colours not set here keep the
        // Material defaults.
        val textFieldColors = TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = CtTheme.colors.textInput,
            backgroundColor = if (enabled)
                CtTheme.colors.textInputBackground
            else
                CtTheme.colors.textInputBackground.copy(alpha = 0.3f),
            cursorColor = CtTheme.colors.textInput,

            focusedLabelColor = CtTheme.colors.label,
            unfocusedLabelColor = CtTheme.colors.label
        )

        // Keeps the medium shape's top corners and squares off the bottom ones.
        val textFieldShape = MaterialTheme.shapes.medium.copy(
            bottomEnd = ZeroCornerSize,
            bottomStart = ZeroCornerSize,
        )

        // This resolves to the imported Material TextField, not to the enclosing function. In
        // Kotlin an explicit import takes precedence over a declaration in the same package.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { onValueChange(it) },
            enabled = enabled,
            textStyle = textStyle,
            label = { Text(stringResource(labelStringResId)) },
            isError = error != null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            shape = textFieldShape,
            colors = textFieldColors
        )

        // With a null `error` nothing is drawn below the field, so the column is shorter than when
        // a message is shown.
        error?.let {
            Text(
                text = stringResource(error),
                style = CtTheme.typography.caption14.copy(
                    color = MaterialTheme.colors.error
                )
            )
        }
    }
}

/**
 * Filled password field. It is always single line, uses the password keyboard type and has no
 * disabled state. The default `visibility` is remembered locally; pass a shared state to keep the
 * shown/hidden choice outside this composable.
 */
@Composable
fun TextFieldPassword(
    labelStringResId: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: Int?,
    modifier: Modifier,
    visibility: MutableState<Boolean> = remember { mutableStateOf(false) },
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    Column(
        modifier = modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // filled text fields

        val textStyle = CtTheme.typography.body16.copy(
            color = CtTheme.colors.textInput,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        )

        // The background is never dimmed here, since this variant has no `enabled` parameter.
        val textFieldColors = TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = CtTheme.colors.textInput,
            backgroundColor = CtTheme.colors.textInputBackground,
            cursorColor = CtTheme.colors.textInput,

            focusedLabelColor = CtTheme.colors.label,
            unfocusedLabelColor = CtTheme.colors.label
        )

        val textFieldShape = MaterialTheme.shapes.medium.copy(
            bottomEnd = ZeroCornerSize,
            bottomStart = ZeroCornerSize,
        )

        // Also resolves to the imported Material TextField through the same import precedence.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { onValueChange(it) },
            textStyle = textStyle,
            label = { Text(stringResource(labelStringResId)) },
            trailingIcon = {
                val icon = if (visibility.value) {
                    // While the password is visible, the crossed icon and the "hide" description
                    // describe what a tap will do. A tap flips `visibility`, which also switches
                    // the transformation below.
                    painterResource(R.drawable.ic_visibility_crossed)
                } else {
                    painterResource(R.drawable.ic_visibility)
                }
                val description = if (visibility.value) {
                    stringResource(R.string.accessibility_hide_password)
                } else {
                    stringResource(R.string.accessibility_show_password)
                }

                IconButton(onClick = { visibility.value = !visibility.value }) {
                    Icon(painter = icon, contentDescription = description)
                }
            },
            isError = error != null,
            visualTransformation = if (visibility.value) {
                // Visible means the characters are drawn as typed; otherwise
                // `PasswordVisualTransformation` masks them. Only the display changes, and `value`
                // passed to `onValueChange` is always the real text.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = textFieldShape,
            colors = textFieldColors
        )

        // The slot under the field is never empty: an error replaces the password-length hint, and
        // with no error the hint is shown.
        error?.let {
            Text(
                text = stringResource(error),
                style = CtTheme.typography.caption14.copy(
                    color = MaterialTheme.colors.error
                )
            )
        } ?: run {
            Text(
                text = stringResource(id = R.string.my_ct_edit_profile_password_length),
                modifier = Modifier.fillMaxWidth(),
                style = CtTheme.typography.body14
            )
        }
    }
}

/**
 * Outlined variant of the filled field, with no added bottom padding. `extendedError` reserves a
 * second caption line so the layout stays the same height whether or not an error is shown.
 */
@Composable
fun OutlinedTextField(
    labelStringResId: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: Int?,
    modifier: Modifier,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions(),
    enabled: Boolean = true,
    extendedError: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // outlined text fields

        val textStyle = CtTheme.typography.body16.copy(
            color = CtTheme.colors.textInput,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        )

        // Error state switches the cursor, indicator and label to `redBase`. A disabled field dims
        // the `actionButton` background to 30% alpha.
        val textFieldColors = TextFieldDefaults.textFieldColors(
            backgroundColor = if (enabled)
                CtTheme.colors.actionButton
            else
                CtTheme.colors.actionButton.copy(alpha = 0.3f),
            cursorColor = CtTheme.colors.onBackgroundAlternative,
            errorCursorColor = redBase,


            focusedIndicatorColor = CtTheme.colors.onActionButton,
            unfocusedIndicatorColor = CtTheme.colors.onBackgroundAlternativeVariant,
            errorIndicatorColor = redBase,

            focusedLabelColor = CtTheme.colors.onActionButton,
            unfocusedLabelColor = CtTheme.colors.onBackgroundAlternativeVariant,

            errorLabelColor = redBase,
        )

        // Resolves to the imported Material OutlinedTextField, not to this function.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { onValueChange(it) },
            enabled = enabled,
            textStyle = textStyle,
            label = { Text(stringResource(labelStringResId)) },
            isError = error != null,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            shape = MaterialTheme.shapes.medium,
            colors = textFieldColors
        )

        // With an error, the message line is followed by an empty caption Text when
        // `extendedError` is set. An empty Text still takes one line of height, so two lines are
        // used.
        error?.let {
            Text(
                text = stringResource(error),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                style = CtTheme.typography.caption14.copy(
                    color = redBase
                )
            )
            if (extendedError) {
                Text(
                    text = "",
                    style = CtTheme.typography.caption14
                )
            }
        } ?: run {
            // With no error, a caption Text keeps the slot. Its text is "\n" (two lines tall) when
            // `extendedError` is set, and "" (one line) otherwise. This roughly matches the height
            // the error branch would take in each case.
            Text(
                text = if (extendedError) "\n" else "",
                modifier = Modifier.padding(top = 4.dp),
                style = CtTheme.typography.caption14
            )
        }
    }
}

/**
 * Outlined password field, always single line with the password keyboard type. Under it appears
 * the error if there is one, otherwise the optional `underHint` resource, otherwise nothing.
 */
@Composable
fun OutlinedTextFieldPassword(
    labelStringResId: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: Int?,
    underHint: Int? = null,
    modifier: Modifier,
    visibility: MutableState<Boolean> = remember { mutableStateOf(false) },
    keyboardActions: KeyboardActions = KeyboardActions(),
    extendedError: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // outlined text fields

        val textStyle = CtTheme.typography.body16.copy(
            color = CtTheme.colors.textInput,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp
        )

        // Same error palette as the outlined field, plus a fixed `blueLighter40` tint for the
        // visibility toggle. The background is never dimmed.
        val textFieldColors = TextFieldDefaults.textFieldColors(
            backgroundColor = CtTheme.colors.actionButton,
            cursorColor = CtTheme.colors.onBackgroundAlternative,
            errorCursorColor = redBase,

            focusedIndicatorColor = CtTheme.colors.onActionButton,
            unfocusedIndicatorColor = CtTheme.colors.onBackgroundAlternativeVariant,
            errorIndicatorColor = redBase,

            focusedLabelColor = CtTheme.colors.onActionButton,
            unfocusedLabelColor = CtTheme.colors.onBackgroundAlternativeVariant,

            errorLabelColor = redBase,

            trailingIconColor = blueLighter40
        )

        // Resolves to the imported Material OutlinedTextField.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { onValueChange(it) },
            textStyle = textStyle,
            label = { Text(stringResource(labelStringResId)) },
            trailingIcon = {
                val icon = if (visibility.value) {
                    // The icon and description follow the same rule as the filled password field:
                    // they name the action a tap performs, and the tap flips `visibility`.
                    painterResource(R.drawable.ic_visibility_crossed)
                } else {
                    painterResource(R.drawable.ic_visibility)
                }
                val description = if (visibility.value) {
                    stringResource(R.string.accessibility_hide_password)
                } else {
                    stringResource(R.string.accessibility_show_password)
                }

                IconButton(onClick = { visibility.value = !visibility.value }) {
                    Icon(painter = icon, contentDescription = description)
                }
            },
            isError = error != null,
            visualTransformation = if (visibility.value) {
                // Masking follows `visibility` exactly as in the filled password field.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = MaterialTheme.shapes.medium,
            colors = textFieldColors
        )

        error?.let {
            Text(
                text = stringResource(error),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                style = CtTheme.typography.caption14.copy(
                    color = redBase
                )
            )
        } ?: run {
            // When both `error` and `underHint` are null, nothing is drawn under the field, so its
            // height changes once an error appears.
            underHint?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    style = CtTheme.typography.body14
                )
            }
        }
    }
}
