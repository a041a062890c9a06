/*
 * Draws the close drawable tinted white, labelled with the localized close string, and exposed to
 * accessibility as a button.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import cz.alvivel.ivysilani.R

@Composable
internal fun CloseIcon() {
    Image(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = stringResource(R.string.general_close),
        modifier = Modifier
            .semantics {
                // The button role makes accessibility services announce the image as a button,
                // although this function attaches no click action itself.
                role = Role.Button
            },
        colorFilter = ColorFilter.tint(Color.White)
    )
}
