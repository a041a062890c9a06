/*
 * Renders a generic single-choice dialog body with a one-line heading, a scrollable list of
 * radio-button rows and a right-aligned pair of text buttons. ChooserDialogContent lays out the
 * surface and passes each SelectableItem to PickerItem. PickerItem reports a tapped row's data
 * through onItemSelected. Selection state is not kept here: rows show whatever isSelected the
 * caller supplies, so a tap only becomes visible once the caller passes in updated items. The
 * confirm and dismiss buttons only forward to the caller's callbacks.
 */
package cz.alvivel.ivysilani.shared.chooserdialog.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Shows the chooser for items of any type T. The onItemSelected callback receives the chosen
 * item's data value, not the SelectableItem wrapper.
 */
@Composable
fun <T> ChooserDialogContent(
    title: String,
    items: List<SelectableItem<T>>,
    onItemSelected: (T) -> Unit,
    onConfirmed: () -> Unit,
    onDismissed: () -> Unit
) {
    // The 72dp vertical padding keeps a gap above and below the surface, and no horizontal inset
    // is added.
    Surface(
        modifier =
            Modifier.padding(
                horizontal = 0.dp,
                vertical = 72.dp
            ),
        shape = MaterialTheme.shapes.medium,
        elevation = 0.dp,
    ) {
        // The list uses weight(1f, fill = false), so it takes only the height left after the title
        // and button row and does not stretch when short. With many items, the list scrolls while
        // the heading and buttons stay in view.
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is cut to one ellipsized line and marked as a heading for accessibility
            // services.
            Text(
                text = title,
                color = CtTheme.colors.onBackgroundAlternative,
                style = CtTheme.typography.body18,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp)
                        .padding(horizontal = 24.dp)
                        .semantics(mergeDescendants = false) { heading() },
            )
            // list
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                contentPadding =
                    PaddingValues(
                        horizontal = 0.dp,
                        vertical = 4.dp
                    )
            ) {
                // Items are passed without keys, so rows are identified by their position in the
                // list.
                items(items) { model: SelectableItem<T> ->
                    PickerItem(
                        model,
                        onItemSelected
                    )
                }
            }
            // buttons
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer absorbs the free width and pushes both buttons to the end,
                // despite Arrangement.Start.
                Spacer(Modifier.weight(1f))
                // The dismiss button comes first, and the confirm button follows it after an 8dp
                // gap.
                TextButton(onClick = { onDismissed() }, content = cancelLabel)
                TextButton(
                    modifier = Modifier.padding(start = 8.dp),
                    onClick = { onConfirmed() },
                    content = selectLabel,
                )
            }
        }
    }
}

/**
 * Draws one tappable row, with a radio indicator followed by the item's title.
 */
@Composable
private fun <T> PickerItem(
    item: SelectableItem<T>,
    onItemSelected: (T) -> Unit
) {
    // The row announces a selected or not-selected state description, read from the string
    // resources according to isSelected.
    val stateDescription = stringResource(
        if (item.isSelected) R.string.accessibility_selected
        else R.string.accessibility_not_selected
    )
    // The whole row handles the click, so tapping the label or the indicator calls
    // onItemSelected(item.data).
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onItemSelected(item.data)  }
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp
            )
            .semantics(mergeDescendants = false) { this.stateDescription = stateDescription },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null onClick, the radio button only displays state and leaves touch handling to
        // the row.
        RadioButton(
            item.isSelected,
            null,
            modifier = Modifier.size(15.dp),
            colors =
                RadioButtonDefaults
                    .colors(
                        MaterialTheme.colors.primary,
                        unselectedColor = CtTheme.colors.radioButtonOutline
                    )
        )
        // The label gets a 36dp start gap after the 15dp indicator and wraps to at most two lines
        // before ellipsizing.
        Text(
            text = item.title.resolve(),
            color = CtTheme.colors.onBackgroundAlternative,
            style = CtTheme.typography.label16,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp)
        )
    }
}
