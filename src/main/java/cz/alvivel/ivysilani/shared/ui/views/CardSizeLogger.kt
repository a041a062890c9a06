/*
 * Prints a laid-out element's pixel width and height to standard output, usable as a layout
 * callback.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.ui.layout.LayoutCoordinates

internal object CardSizeLogger : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        println("card size: ${coordinates.size.width}x${coordinates.size.height}")
    }
}
