/*
 * Extension adding top padding equal to the status-bar inset, read from Accompanist's
 * LocalWindowInsets, to a modifier chain.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

internal object StatusBarsPaddingModifier {

    @Composable
    fun Modifier.statusBarsPadding(): Modifier {
        // With only applyTop set, the status-bar height becomes top padding and the other sides
        // stay unpadded.
        val paddingValues = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        )

        return padding(paddingValues)
    }

}
