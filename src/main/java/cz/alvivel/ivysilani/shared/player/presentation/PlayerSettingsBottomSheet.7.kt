package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

// A tappable row for a single selectable entry, with a check mark when it is the chosen one.
@Composable
private fun <T> SettingPickerItem(item: SelectableItem<T>, onItemSelected: (T) -> Unit) {
    // Screen readers get the selection state from this text, not from the check-mark image.
    val stateDescription = if (item.isSelected) {
        stringResource(id = R.string.accessibility_selected)
    } else {
        stringResource(id = R.string.accessibility_not_selected)
    }
    // `clickable` comes before `padding`, so the whole 56dp row height is the touch target, not
    // just the padded content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = { onItemSelected(item.data) })
            .padding(vertical = 15.dp)
            .semantics(mergeDescendants = false) {
                // `this.` is required because the local val has the same name; without it the val
                // would be assigned to itself instead of setting the semantics property.
                this.stateDescription = stateDescription
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 56dp slot is laid out even when nothing is drawn, so titles line up whether or not a
        // row is checked.
        Box(
            modifier = Modifier.width(56.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (item.isSelected) {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
                    painter = painterResource(id = R.drawable.ic_check_mark),
                    contentDescription = ""
                )
            }
        }
        // One line with an ellipsis keeps long titles inside the fixed row height.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = item.title.resolve(),
            color = MaterialTheme.colorScheme.onPrimary,
            style = CtTheme.typography.body18,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
