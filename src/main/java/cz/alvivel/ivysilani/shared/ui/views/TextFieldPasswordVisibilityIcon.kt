/*
 * Holds a painter and its description and, when invoked as a composable lambda, draws them as an
 * image.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Icon for toggling visibility of password text field.
 *
 */
private class TextFieldPasswordVisibilityIcon(
    private val icon: Painter,
    private val description: String
) : @Composable () -> Unit {

    /**
     * The tint is read from CtTheme during composition, so it follows whichever theme is active.
     */
    @Composable
    override fun invoke() {
        Image(
            painter = icon,
            contentDescription = description,
            colorFilter = ColorFilter.tint(CtTheme.colors.onBackgroundAlternative),
        )
    }
}
