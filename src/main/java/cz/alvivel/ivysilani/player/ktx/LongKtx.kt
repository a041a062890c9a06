/*
 * Turns millisecond Long values into display text: clock strings, Czech second counts and
 * multiples of a thousand.
 */
package cz.alvivel.ivysilani.player.ktx

import java.util.concurrent.TimeUnit

import kotlin.math.ceil

/**
 * Rounds up to the next multiple of 1000, e.g. 1001 becomes 2000 while 3000 stays 3000.
 */
@Suppress("unused")
internal fun Long.roundUpToThousands(): Long = ceil(this / 1000.0).toInt() * 1000L

/** Formats time from milliseconds to MM:SS or HH:MM:SS, or "..." for zero */
internal fun Long.formatMinSec(): String = if (this == 0L) {
    "..."
} else {
    val hours: Long = TimeUnit.MILLISECONDS.toHours(this)
    val minutes: Long =
        TimeUnit.MILLISECONDS.toMinutes(this) - TimeUnit.HOURS.toMinutes(hours)
    // Seconds within the current minute are total seconds minus the whole minutes, so 3,725,000 ms
    // gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, printed "01:02:05".
    val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(this) -
        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(this))
    if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

@Suppress("unused")
internal fun Long.getRemainingSec(): String {
    // Integer division truncates, so anything under 2000 ms, including zero or negative values,
    // reports 1 second, and 4999 ms reports 4.
    val roundUp: Long = (this / 1000).coerceAtLeast(1L)
    return when (roundUp) {
        1L -> "$roundUp sekundu"
        in 2..4 -> "$roundUp sekundy"
        else -> "$roundUp sekund"
    }
}
