/*
 * Pushes content clear of the on-screen keyboard. It uses composed because reading
 * LocalWindowInsets and remembering the padding values can only happen inside a composition, so
 * the padding is built when the modifier is applied rather than when it is created.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.LocalWindowInsets

// Pads start, end and bottom by the keyboard (IME) insets.
fun Modifier.imePaddingFromInsets(): Modifier = composed {
    padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.ime,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true,
        ),
    )
}
