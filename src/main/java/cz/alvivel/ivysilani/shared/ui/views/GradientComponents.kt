/*
 * Builds three dark gradient brushes once at file level and exposes composables that paint them: a
 * band under the status bar at the top of the screen, and scrims for the bottom and left edges of
 * a hero banner. Each composable is a Box that only draws a background, so its caller layers it
 * over content. The left brush is public and can also be used directly.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.shared.core.ktx.toDp
import cz.alvivel.ivysilani.shared.ui.state.statusBarHeight

/** top */
private val SafetyTopGradientBrush =
    Brush.verticalGradient(
        colorStops = arrayOf(
            0f to Color(0xBF000000),       // 75%
            0.22f to Color(0x99000000),    // 60%
            0.5f to Color(0x59000000),     // 35%
            0.73f to Color(0x26000000),    // 15%
            0.88f to Color(0x0D000000),    // 5%
            1f to Color(0x00000000)        // 0%
        )
    )

/** bottom */
private val SafetyBottomGradientBrush =
    Brush.verticalGradient(
        colorStops = arrayOf(
            0f to Color(0x00000000),       // 0%
            0.11f to Color(0x0D000000),    // 5%
            0.24f to Color(0x29000000),    // 16%
            0.43f to Color(0x59000000),    // 35%
            0.65f to Color(0x99000000),    // 60%
            1f to Color(0xFF000000)        // 100%
        )
    )

/** left */
val SafetyLeftGradientBrush =
    Brush.horizontalGradient(
        colorStops = arrayOf(
            0.00f to Color(0xBF181818),
            0.37f to Color(0x99171717),
            0.65f to Color(0x69151515),
            0.82f to Color(0x3B141414),
            0.95f to Color(0x0D131313),
            1.00f to Color(0x00121212),
        )
    )

@Composable
fun TopScreenSafetyGradient(
    modifier: Modifier = Modifier,
    gradientAlpha: State<Float> = animateFloatAsState(1f)
) {
    // Height is 96dp plus the status bar height converted with toDp, so the fade reaches the same
    // depth below the bar on any device. The default alpha never animates and stays at 1. Passing
    // 0.5 halves every stop, so the 75% top becomes about 37%.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .alpha(gradientAlpha.value)
            .height(height = 96.dp + LocalContext.current.statusBarHeight().toDp())
            .background(brush = SafetyTopGradientBrush)
    )
}

@Composable
fun BottomHeroSafetyGradient(modifier: Modifier) {
    // The modifier has no default, so the caller must place this fixed 200dp band, which fades
    // from clear at its top to solid black at its bottom.
    Box(
        modifier
            .fillMaxWidth()
            .height(height = 200.dp)
            .background(brush = SafetyBottomGradientBrush)
    )
}

@Composable
fun LeftHeroSafetyGradient() {
    Box(
        Modifier
            .fillMaxSize()
            .background(SafetyLeftGradientBrush)
    )
}
