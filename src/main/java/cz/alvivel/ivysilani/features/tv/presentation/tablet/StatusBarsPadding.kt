/*
 * Pads a modifier by the status bar insets read from the accompanist window insets.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * composed is needed because the insets come from a composition local and are remembered for each
 * element this modifier is applied to.
 */
internal fun Modifier.statusBarsPadding() : Modifier = composed{
    @Suppress("DEPRECATION")
    padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true
        )
    )
}
