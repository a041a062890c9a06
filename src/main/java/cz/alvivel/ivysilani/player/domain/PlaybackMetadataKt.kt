/*
 * Sets the JVM class name for the top-level function below, which turns a segment list into
 * back-to-back pieces that cover a given range.
 */
@file:JvmName("PlaybackMetadataKt")

package cz.alvivel.ivysilani.player.domain

/**
 * For example, range 0–100, limit 5 and segments (start 10, length 20, A) and (50, 10, B) give (0,
 * 10, untitled), (10, 40, A) and (50, 50, B): a filler goes in front, A is stretched to reach B,
 * and B is stretched to the end.
 */
fun List<PlaybackSegment>.safe(
    valueRangeStart: Long,
    valueRangeEnd: Long,
    segmentsLimit: Int
): List<PlaybackSegment> {
    val result: MutableList<PlaybackSegment> = mutableListOf()

    // An empty list becomes one untitled segment spanning the whole range.
    if (this.isEmpty()) {
        result.add(PlaybackSegment(valueRangeStart, valueRangeEnd - valueRangeStart, ""))
        return result
    }

    val base: List<PlaybackSegment> = when {
        // A list with more segments than the limit is replaced by that same single spanning
        // segment.
        this.size > segmentsLimit -> listOf(PlaybackSegment(valueRangeStart, valueRangeEnd - valueRangeStart, ""))
        else -> this.sortedBy { it.startTime }
    }

    if ((base.firstOrNull()?.startTime ?: 0) > valueRangeStart) {
        result.add(
            PlaybackSegment(
                startTime = valueRangeStart,
                duration = (base.first().startTime - valueRangeStart),
                title = ""
            )
        )
    }

    base.forEachIndexed { index, segment ->
        val nextTime = base.getOrNull(index + 1)?.startTime
        // A segment that starts at the same time as the next one keeps its own duration.
        val duration = when {
            nextTime != null && nextTime > segment.startTime -> {
                nextTime - segment.startTime
            }
            else -> segment.duration
        }
        result.add(segment.copy(duration = duration))

        if (nextTime != null && segment.startTime + duration < nextTime) {
            result.add(
                PlaybackSegment(
                    startTime = segment.startTime + duration,
                    duration = (nextTime - (segment.startTime + duration)),
                    title = segment.title
                )
            )
        }
    }

    // Stretch the last segment so that it reaches the end of the range
    result.lastIndex.let {
        // The result always has at least one entry at this point; the last segment is only ever
        // lengthened, never cut back if it runs past the range end.
        val lastSegment = result[it]
        if (lastSegment.startTime + lastSegment.duration < valueRangeEnd) {
            result[it] = lastSegment.copy(
                duration = valueRangeEnd - lastSegment.startTime
            )
        }
    }

    return result
}
