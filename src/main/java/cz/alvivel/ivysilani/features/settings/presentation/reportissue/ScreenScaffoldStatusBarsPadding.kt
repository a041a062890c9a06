/*
 * Keeps content below the status bar. It uses composed because the insets come from a composition
 * local and the padding values are remembered, which needs a composition.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.LocalWindowInsets

// Pads the top by the status bar insets.
fun Modifier.statusBarsPaddingFromInsets(): Modifier = composed {
    padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        ),
    )
}
