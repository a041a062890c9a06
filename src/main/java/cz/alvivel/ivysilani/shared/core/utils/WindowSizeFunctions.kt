/*
 * Classifies the activity's current window width into a WindowSize, recomputing the window metrics
 * only when the configuration changes.
 */
@file:JvmName("WindowSizeKt")

package cz.alvivel.ivysilani.shared.core.utils

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.window.layout.WindowMetricsCalculator

@Composable
private fun Activity.rememberWindowSize(): Size {
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so a rotation or resize triggers a fresh measurement.
    val windowMetrics = remember(configuration) {
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    }
    return windowMetrics.bounds.toComposeRect().size
}

@Composable
internal fun Activity.rememberWindowSizeClass(): WindowSize {
    val windowSize = rememberWindowSize()

    return getWindowSizeClass(windowSize, resources)
}


internal fun getWindowSizeClass(
    windowSize: Size,
    resources: Resources
): WindowSize {

    // The bounds are in pixels, and dividing by density converts them to dp. For example, 1080 px
    // at density 2.625 is about 411 dp, which is Compact.
    val dp = windowSize.width / resources.displayMetrics.density
    return when {
        dp < 600f -> WindowSize.Compact
        dp < 840f -> WindowSize.Medium
        else -> WindowSize.Expanded
    }
}
