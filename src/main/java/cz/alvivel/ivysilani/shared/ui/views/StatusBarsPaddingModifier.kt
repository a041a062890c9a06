package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/** Pads the modifier by the status bar insets, applied to the top edge only. */
private val StatusBarsPaddingModifier: @Composable Modifier.() -> Modifier = {
    padding(
        paddingValues = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true,
        )
    )
}
