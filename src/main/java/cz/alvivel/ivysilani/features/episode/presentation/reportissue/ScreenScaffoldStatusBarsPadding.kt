/*
 * Pads a modifier by the status bar insets taken from the current Accompanist window insets, so
 * the top bar is laid out below the system status bar.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Applies top status bar insets padding to the ReportIssue screen scaffold top bar
 */
private object ScreenScaffoldStatusBarsPadding : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier = with(modifier) {
        // Top is requested and end is switched off. Start and bottom stay at the library defaults.
        padding(
            rememberInsetsPaddingValues(
                LocalWindowInsets.current.statusBars,
                applyTop = true,
                applyEnd = false,
            )
        )
    }
}
