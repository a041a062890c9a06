/*
 * Holds one channel's schedule and picks the entry airing at a video position, derived from the
 * wall clock.
 */
package cz.alvivel.ivysilani.features.tv.domain.model

import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime

data class TvProgram(
    val channel: TvChannel,
    val program: List<ProgramEntry>,
    val currentlyStreaming: ProgramEntry?,
    val liveBroadcast: LiveBroadcast?
) {
    data class LiveBroadcast(val encoderId: String)
}

fun TvProgram.findCurrentProgram(videoTimeMs: Long): ProgramEntry? {
    // Wall clock minus this offset, plus videoTimeMs as nanoseconds, reduced to a time of day.
    val offset = Duration.ofHours(3).plusMinutes(3)

    // Current time shifted back by a fixed offset, then forward by the video position
    val programStartTime = ZonedDateTime
        .now(ZoneId.systemDefault())
        .minus(offset)
        .plusNanos(videoTimeMs * 1000000)
        .toLocalTime()

    // Assumes entries sorted by start; each runs until the next starts, so 10:30 between 10:00 and
    // 11:00 returns the 10:00 entry.
    var previous: ProgramEntry? = null
    for (entry in program) {
        if (previous != null &&
            programStartTime.isAfter(previous.startTime) &&
            programStartTime.isBefore(entry.startTime)
        ) {
            return previous
        }
        previous = entry
    }
    // The last entry has no successor, so its own endTime bounds it, inclusively.
    if (previous != null &&
        programStartTime.isAfter(previous.startTime) &&
        (programStartTime.isBefore(previous.endTime) || programStartTime == previous.endTime)
    ) {
        return previous
    }
    return null
}
