package cz.alvivel.ivysilani.shared.core.ktx

import java.time.Duration

/**
 * Returns duration of an episode in minutes or 1 minute if zero.
 *
 * @return an episode duration in minutes
 */
fun Duration?.convertToMinutes() = this?.toMinutes()?.toInt()?.let {
    // Minutes truncate, so 59 s would be 0 and shows as 1; null stays null.
    if (it == 0) 1 else it
}
