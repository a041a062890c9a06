/*
 * Bundles the toolbar's opacity flag with the animated colour, elevation and gradient values that
 * the screen's bars read.
 */
package cz.alvivel.ivysilani.shared.ui.state

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class AnimatedToolbarState(
    val scrolledOverHero: Boolean,
    val topBarColor: State<Color>,
    val statusBarColor: State<Color>,
    val topBarElevation: State<Dp>,
    val gradientAlpha: State<Float>,
)
