/*
 * Composable helper that returns the given modifier with extra padding equal to the status bar's
 * top inset.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

private object VideoImageStatusBarsPaddingFirst {
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        // Only applyTop is enabled and the other edges default to off, so the padding is just the
        // status bar height. rememberInsetsPaddingValues keeps it current as insets change.
        val statusBarPaddingValues = LocalWindowInsets.current.statusBars.run {
            rememberInsetsPaddingValues(
                insets = this,
                applyTop = true
            )
        }
        // The padding is appended after the incoming modifier, so it applies inside whatever that
        // chain already sets.
        return composed.padding(statusBarPaddingValues)
    }
}
