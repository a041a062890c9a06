/*
 * Shows a description that collapses to a fixed number of lines ending in a "more" label, and
 * expands on tap to the full text ending in a "less" label. The Text stores each layout result in
 * state. A LaunchedEffect keyed on that result then swaps in the expanded or the truncated
 * AnnotatedString, which the two private builders produce. All state is remembered with both
 * description strings as keys, so new input resets expansion, clickability and the shown text.
 */
package cz.alvivel.ivysilani.shared.ui.views

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.modifiers.noRippleClickable

@Composable
fun ExpandableDescription(
    modifier: Modifier = Modifier,
    description: String?,
    smallerDescription: String?,
    collapsedMaxLines: Int,
    textStyle: TextStyle,
    moreTextColor: Color = Color.Unspecified
) {
    // A null description renders nothing at all.
    if (description != null) {
        val context = LocalContext.current

        // Joined with a single newline in one style, so overflow is measured on the same text the
        // collapsed view cuts from.
        val annotatedDescription = if (smallerDescription != null) {
            AnnotatedString(description + "\n" + smallerDescription)
        } else AnnotatedString(description)

        val textLayoutResult = remember(description, smallerDescription) { mutableStateOf<TextLayoutResult?>(null) }
        val isExpanded = remember(description, smallerDescription) { mutableStateOf(false) }
        val isClickable = remember(description, smallerDescription) { mutableStateOf(false) }

        // Starts as the untruncated text, so the first layout under collapsedMaxLines can report
        // overflow.
        val finalText = remember(description, smallerDescription) { mutableStateOf(annotatedDescription) }

        // Runs again on every new layout. After collapsing, the full text is laid out again with
        // collapsedMaxLines, overflows, and is truncated again here.
        LaunchedEffect(key1 = textLayoutResult.value) {
            textLayoutResult.value?.let { textLayoutResult ->
                if (isExpanded.value) {
                    // Show more text
                    finalText.value =
                        buildExpandedDescription(description, smallerDescription, moreTextColor, context)
                } else if (!isExpanded.value && textLayoutResult.hasVisualOverflow) {
                    // This is the offset just past the last visible character of the last allowed
                    // line, e.g. line index 2 when collapsedMaxLines is 3. collapsedMaxLines must
                    // be at least 1.
                    val lastCharIndex = textLayoutResult.getLineEnd(collapsedMaxLines - 1)
                    // Only this string's length is used, to reserve room. With a four-character
                    // label it is 8 long, so a cut at offset 120 keeps 112 characters before
                    // trimming.
                    val moreString = "... ${context.getString(R.string.general_more)}"
                    // Cut the visible text to leave room for the "more" label, trimming trailing spaces and dots
                    val adjustedText = annotatedDescription.subSequence(0, lastCharIndex).toString()
                        .dropLast(moreString.length).dropLastWhile { it == ' ' || it == '.' }
                    // The label actually drawn is built by buildCollapsedDescription, not taken
                    // from moreString.
                    finalText.value = buildCollapsedDescription(adjustedText, moreTextColor, context)

                    // This is set only after an overflow is seen and is reset only with a new
                    // description, so text that fits stays non-clickable.
                    isClickable.value = true
                }
            }
        }

        // Expanding only lifts maxLines here. The resulting new layout makes the effect above
        // install the expanded text.
        Text(
            modifier = modifier.noRippleClickable(enabled = isClickable.value, onClick = {
                isExpanded.value = !isExpanded.value
                if (!isExpanded.value) finalText.value = annotatedDescription
            }).animateContentSize().semantics(mergeDescendants = false) {
                // Accessibility reads only the main description, not smallerDescription or the
                // labels.
                contentDescription = description
            },
            text = finalText.value,
            maxLines = if (isExpanded.value) Int.MAX_VALUE else collapsedMaxLines,
            onTextLayout = { textLayoutResult.value = it },
            style = textStyle,
        )
    }
}

/**
 * Builds the full text: the description, then, if present, a 4sp blank-line gap and
 * smallerDescription at 16sp. A " …" and a SemiBold "less" label in moreTextColor come last, at
 * 16sp with smallerDescription and 18sp without.
 */
private fun buildExpandedDescription(
    description: String,
    smallerDescription: String?,
    moreTextColor: Color = Color.Unspecified,
    context: Context
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(description)
    if (smallerDescription != null) {
        builder.withStyle(
            style = SpanStyle(
                fontSize = 4.sp,
            )
        ) {
            append("\n\n")
        }
        builder.withStyle(
            style = SpanStyle(
                fontSize = 16.sp,
            )
        ) {
            append(smallerDescription)
        }
    }
    builder.append(" …")
    builder.withStyle(
        style = SpanStyle(
            color = moreTextColor,
            fontSize = if (smallerDescription != null) 16.sp else 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    ) {
        append(context.getString(R.string.general_less))
    }
    return builder.toAnnotatedString()
}

/**
 * Appends an ellipsis and a space to the already cut text, then a SemiBold "more" label in
 * moreTextColor. No font size is set, so it uses the Text's style.
 */
private fun buildCollapsedDescription(
    adjustedText: String,
    moreTextColor: Color = Color.Unspecified,
    context: Context,
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append("$adjustedText… ")
    builder.withStyle(
        style = SpanStyle(
            color = moreTextColor,
            fontWeight = FontWeight.SemiBold
        )
    ) {
        append(context.getString(R.string.general_more))
    }

    return builder.toAnnotatedString()
}
