/*
 * Converts between dp and pixels using the screen's densityDpi divided by the 160 dpi baseline.
 */
package cz.alvivel.ivysilani.shared.ui

import android.content.Context
import android.util.DisplayMetrics

fun convertDpToPixel(dp: Float, context: Context): Float {
    // At 480 dpi the factor is 3, so 10 dp gives 30 px.
    return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

fun convertPixelsToDp(px: Float, context: Context): Float {
    return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}
