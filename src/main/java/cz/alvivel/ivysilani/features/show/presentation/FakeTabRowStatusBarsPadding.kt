/*
 * Defines a modifier that pads its content's top by the status bar inset height, taken from the
 * Accompanist window insets.
 */
package cz.alvivel.ivysilani.features.show.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * composed lets each use remember its own padding values, as rememberInsetsPaddingValues must run
 * during composition.
 */
private fun Modifier.fakeTabRowStatusBarsPadding(): Modifier = composed {
    padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        ),
    )
}
