/*
 * Pads a modifier by the status bar insets so that content does not sit under the status bar.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

internal object TransparentToolbarStatusBarsPadding {
    @Composable
    fun Modifier.invoke(): Modifier {
        // The padding is read from the current window insets, so it changes when the status bar
        // inset changes.
        val statusBars = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        )
        return padding(statusBars)
    }
}
