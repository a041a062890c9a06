/*
 * Exposes theme values held in composition locals through one object, and each getter reads the
 * nearest provided value during composition.
 */
package cz.alvivel.ivysilani.shared.ui.theme

import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

object CtTheme {
    val typography: CtTypography
        @Composable
        get() = LocalCtTypography.current
    val colors: CtColors
        @Composable
        get() = LocalCtColors.current
    /**
     * Reads LocalIsSystemInDarkMode.
     */
    val isThemeInDark: Boolean
        @Composable
        get() = LocalIsSystemInDarkMode.current
    val windowSize: WindowSize
        @Composable
        get() = LocalWindowSize.current
}
