/*
 * Singleton transform that adds padding to a Modifier from Accompanist's status-bar insets. It
 * reads LocalWindowInsets, so it can only be called during composition.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

object StatusBarsPaddingModifier : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(scope: Modifier): Modifier {
        val contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyTop = true
        )
        // The padding is added to the end of the incoming chain, so it applies after any modifiers
        // already in that chain.
        return scope.padding(contentPadding)
    }
}
