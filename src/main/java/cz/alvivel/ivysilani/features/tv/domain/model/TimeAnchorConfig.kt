/*
 * Immutable settings for a time anchor: a start-to-end window, optional display text and two
 * flags.
 */
package cz.alvivel.ivysilani.features.tv.domain.model

import java.time.LocalTime

data class TimeAnchorConfig(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val displayText: String?,
    val isStreamingNow: Boolean = false,
    val canContainEmptyPlaceholder: Boolean = true,
)
