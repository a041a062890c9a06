/*
 * Extends a caller's modifier with padding from the current Accompanist window insets, so content
 * starts beneath the status bar; it reads composition locals and must run inside composition.
 */
package cz.alvivel.ivysilani.features.my.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object MyContentStatusBarsPadding {

    // Pads only the top edge by the status bar insets
    @Composable
    operator fun invoke(modifier: Modifier): Modifier = modifier
        .padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
}
