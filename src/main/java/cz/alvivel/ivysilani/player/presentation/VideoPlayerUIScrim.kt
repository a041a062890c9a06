/*
 * Draws a full-size black layer at 80% opacity that darkens whatever it covers. Because it is
 * declared on AnimatedVisibilityScope, it can only be called inside AnimatedVisibility content.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun AnimatedVisibilityScope.VideoPlayerUIScrim() {
    val alpha = 0.8f
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = alpha))
    )
}
