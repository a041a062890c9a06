/*
 * Supplies row content for a button showing the understand string in upper case, using the root
 * locale so the casing ignores the device language.
 */
package cz.alvivel.ivysilani.shared.core.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import java.util.Locale

val understandButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.user_state_general_understand).uppercase(
            Locale.ROOT
        )
    )
}
