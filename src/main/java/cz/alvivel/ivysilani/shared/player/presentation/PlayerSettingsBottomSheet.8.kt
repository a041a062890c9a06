package cz.alvivel.ivysilani.shared.player.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Draws one tappable main option row with its title, the selected value
 * and a trailing chevron.
 */
@Composable
private fun PlayerSettingsMainOption(
    @StringRes titleResId: Int,
    selectedOptionLabel: String,
    onClick: () -> Unit,
) {
    val title = stringResource(titleResId)
    val contentDescription = stringResource(
        R.string.settings_accessibility_item_description,
        title,
        selectedOptionLabel,
    )
    // clickable comes before padding, so the whole full-width row, including its horizontal
    // padding, is the touch target, while the padding only insets the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .height(56.dp)
            .clearAndSetSemantics {
                // The children's own semantics are cleared, so a screen reader announces this one
                // combined description as a button instead of reading the title, the value and the
                // chevron separately.
                this.contentDescription = contentDescription
                role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            style = CtTheme.typography.body18,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        // Takes up all leftover width, which pushes the selected value and the chevron to the
        // trailing edge.
        Spacer(Modifier.weight(1f))
        Text(
            selectedOptionLabel,
            style = CtTheme.typography.body18,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        Spacer(Modifier.width(6.dp))
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = "",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
        )
    }
}
