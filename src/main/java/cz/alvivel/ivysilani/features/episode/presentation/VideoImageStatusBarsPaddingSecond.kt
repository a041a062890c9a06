/*
 * Composable helper that pads the given modifier by the current status bar height at the top.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

private object VideoImageStatusBarsPaddingSecond {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // The status bar insets come from LocalWindowInsets. Setting applyTop alone leaves start,
        // end and bottom at zero.
        val statusBarPaddingValues = LocalWindowInsets.current.statusBars.run {
            rememberInsetsPaddingValues(
                insets = this,
                applyTop = true
            )
        }
        // The padding is chained onto the received modifier rather than replacing it, so earlier
        // modifiers keep effect.
        return composed.padding(statusBarPaddingValues)
    }
}
