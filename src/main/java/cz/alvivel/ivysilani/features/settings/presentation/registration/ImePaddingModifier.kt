/*
 * Pads content by the on-screen keyboard's insets on the start, end and bottom edges, so it sits
 * above the keyboard instead of behind it.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

fun Modifier.imePadding(): Modifier {
    // composed is needed because the insets are read from a composition local.
    return composed {
        padding(
            rememberInsetsPaddingValues(
                LocalWindowInsets.current.ime,
                applyStart = true,
                applyTop = false,
                applyEnd = true,
                applyBottom = true,
            )
        )
    }
}
