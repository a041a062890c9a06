/*
 * One selectable subtitle track, holding its Media3 track group with label, language and selection
 * state.
 */
package cz.alvivel.ivysilani.player.domain

import androidx.media3.common.Tracks

data class SubtitleTrack(
    val label: String?,
    val langCode: String?,
    val trackGroup: Tracks.Group,
    val isSelected: Boolean,
)
