/*
 * Renders the body of a dialog that lets the user pick one entry from a list of SelectableItem
 * rows and then confirm or close. ChooserDialogContent stacks a one-line heading, a scrollable
 * list of PickerItem rows and a right-aligned button row. It keeps no selection state of its own:
 * each row draws item.isSelected and reports taps through onItemSelected with the item's data. The
 * caller must therefore pass an updated items list for the radio marks to move. The two buttons
 * only invoke onDismissed and onConfirmed.
 */
package cz.alvivel.ivysilani.shared.core.presentation.chooserdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.theme.ctShapes

@Composable
internal fun <T> ChooserDialogContent(
    title: String,
    items: List<SelectableItem<T>>,
    onItemSelected: (T) -> Unit,
    onConfirmed: () -> Unit,
    onDismissed: () -> Unit
) {
    // The padding sits outside the rounded surface, so it keeps the shape clear of the window's
    // top and bottom edges.
    Surface(
        modifier = Modifier.padding(vertical = 24.dp),
        shape = ctShapes.large
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CtTheme.colors.snackbarBackground)
                .testTag(ChooserDialogSemantics.DialogTag)
        ) {
            // The title is kept to one ellipsized line, and the heading semantics let screen
            // readers jump to it.
            Text(
                text = title,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
                    .semantics { heading() },
                color = CtTheme.colors.label,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = CtTheme.typography.header21
            )
            // Because the weight does not fill, the list shrinks to its content when short. When
            // long, it takes only the height left over, so the title and buttons stay on screen
            // and the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            ) {
                // No key is given, so rows are identified by their position in the list.
                items(items) { item ->
                    PickerItem(item, onItemSelected)
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
            ) {
                // The flexible spacer pushes both buttons to the trailing edge.
                Spacer(Modifier.weight(1f))
                TextButton(
                    modifier = Modifier.testTag(ChooserDialogSemantics.CloseButtonTag),
                    onClick = onDismissed
                ) { Text(stringResource(id = R.string.action_close)) }
                TextButton(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .testTag(ChooserDialogSemantics.SelectButtonTag),
                    onClick = onConfirmed
                ) { Text(stringResource(id = R.string.action_select)) }
            }
        }
    }
}

/**
 * Draws one selectable row. The whole row is the click target and passes item.data to
 * onItemSelected.
 */
@Composable
fun <T> PickerItem(
    item: SelectableItem<T>,
    onItemSelected: (T) -> Unit
) {
    // Picks the text that accessibility services announce as the row's state, so selection is
    // spoken rather than only shown by the radio mark.
    val accessibilityResId = if (item.isSelected)
        R.string.accessibility_selected
    else
        R.string.accessibility_not_selected
    val pickerStateDescription = stringResource(id = accessibilityResId)
    // Clickable comes before padding, so the padding area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemSelected(item.data) }
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .semantics {
                stateDescription = pickerStateDescription
            }
            .testTag(ChooserDialogSemantics.AppDesignOptionTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null onClick the radio button is display only and gets no focus or click of its
        // own. Taps fall through to the row.
        RadioButton(
            selected = item.isSelected,
            onClick = null,
            modifier = Modifier.size(24.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = CtTheme.colors.label,
                unselectedColor = CtTheme.colors.onBackgroundAlternative
            )
        )

        // Because softWrap is off, a long title is cut with an ellipsis on one line. A second line
        // appears only if the title contains a line break.
        Text(
            text = item.title.resolve(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            color = CtTheme.colors.onBackgroundAlternative,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
            style = CtTheme.typography.body20
        )
    }
}
