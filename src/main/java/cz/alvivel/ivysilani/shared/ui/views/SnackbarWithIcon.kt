/*
 * Shows a success message in a themed snackbar, with a checkmark icon drawn before the text in one
 * row.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun SnackbarSuccesWithIcon(message: String) {
    // Horizontal 16 dp and bottom 25 dp padding keep the snackbar off the screen edges, and its
    // colour and shape come from the theme.
    Snackbar(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 25.dp),
        backgroundColor = CtTheme.colors.snackbarBackground,
        shape = MaterialTheme.shapes.medium
    ) {
        // Vertical 12 dp padding sets the space around the content, and vertical centring lines
        // the icon up with the text.
        Row(
            Modifier.padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_circle_checkmark),
                contentDescription = "",
                modifier = Modifier.padding(start = 4.dp),
                tint = CtTheme.colors.snackBarSuccesIconColor
            )
            // The text starts 12 dp after the icon and uses the label style with its colour
            // replaced by the snackbar text colour.
            Text(
                text = message,
                modifier = Modifier.padding(start = 12.dp),
                style = CtTheme.typography.label16.copy(
                    color = CtTheme.colors.snackbarText
                )
            )
        }
    }
}
