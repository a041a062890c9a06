/*
 * One selectable video resolution, holding its Media3 track group with its dimensions, selection
 * state and position.
 */
package cz.alvivel.ivysilani.player.domain

import androidx.media3.common.Tracks

data class VideoTrack(
    val trackGroup: Tracks.Group,
    val height: Int,
    val width: Int,
    val isSelected: Boolean,
    val position: Int,
) {
    val label: String
        get() = height.formatLabel()

    /**
     * Maps known heights to Czech quality names, so 720 gives "HD (720p)"; an unlisted height such
     * as 480 falls back to the bare number "480".
     */
    private fun Int?.formatLabel() = when (this) {
        1080 -> "Full HD (${this}p)"
        720 -> "HD (${this}p)"
        576, 540 -> "Vysoká (${this}p)"
        404, 360 -> "Střední (${this}p)"
        288, 180 -> "Nízká (${this}p)"
        else -> "$this"
    }
}
