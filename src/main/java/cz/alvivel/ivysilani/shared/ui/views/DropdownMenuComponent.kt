/*
 * Renders a list of SelectableItem options inside a material DropdownMenu, each row showing a
 * radio indicator beside the resolved title. A tap on a row forwards only that item's data to
 * onItemClick. The selection mark comes from isSelected on each item, so the caller must rebuild
 * items to move it.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Drop-down list of options; the selected one is marked with a filled radio. Picking an option
 * hands its data to onItemClick, and closing is left to the caller through expanded.
 */
@Composable
fun <T> DropdownMenuComponent(
    items: List<SelectableItem<T>>,
    expanded: Boolean,
    onItemClick: (T) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
    ) {
        // The localized state text is attached to the whole row as its state description, so
        // accessibility reports the selection on the tappable row.
        items.forEach { item ->
            val stateDescription = stringResource(
                if (item.isSelected) R.string.accessibility_selected
                else R.string.accessibility_not_selected
            )
            // Tapping an item that is already selected still calls onItemClick with its data;
            // nothing here filters repeats.
            DropdownMenuItem(
                onClick = { onItemClick(item.data) },
                modifier = Modifier.semantics { this.stateDescription = stateDescription },
            ) {
                // With onClick set to null the radio only displays state; taps land on the
                // surrounding row, which already calls onItemClick.
                RadioButton(
                    selected = item.isSelected,
                    onClick = null,
                    modifier = Modifier.size(15.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.primary,
                        unselectedColor = CtTheme.colors.radioButtonOutline,
                    ),
                )
                Text(
                    text = item.title.resolve(),
                    modifier = Modifier.padding(start = 16.dp),
                    color = CtTheme.colors.onBackgroundAlternative,
                    style = CtTheme.typography.label16,
                )
            }
        }
    }
}
