/*
 * Pads a modifier by the keyboard (IME) insets taken from the current Accompanist window insets,
 * so the screen content is pushed clear of an open keyboard.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Applies IME (keyboard) insets padding to the ReportIssue screen scaffold content
 */
private object ScaffoldContentImePadding : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier = with(modifier) {
        // Start, end and bottom are set explicitly. The top side is left at the library default,
        // and the values are remembered across recompositions.
        padding(
            rememberInsetsPaddingValues(
                LocalWindowInsets.current.ime,
                applyStart = true,
                applyEnd = true,
                applyBottom = true,
            )
        )
    }
}
