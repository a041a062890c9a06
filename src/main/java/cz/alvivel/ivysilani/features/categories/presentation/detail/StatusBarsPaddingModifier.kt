/*
 * Pads a modifier by the status bar insets so content starts below the status bar, using the
 * current window insets.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object StatusBarsPaddingModifier {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Only applyTop is set, so the other edges of the status bar insets add no padding.
        return modifier.padding(
            rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.statusBars,
                applyTop = true,
            ),
        )
    }
}
