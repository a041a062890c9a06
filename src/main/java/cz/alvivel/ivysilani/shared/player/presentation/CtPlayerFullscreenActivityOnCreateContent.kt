/*
 * When invoked as a composable, renders the fullscreen activity's screen content inside a Material
 * 3 Surface.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

class CtPlayerFullscreenActivityOnCreateContent(private val activity: CtPlayerFullscreenActivity) {
    @Composable
    operator fun invoke() {
        Surface {
            activity.ScreenContent()
        }
    }
}
