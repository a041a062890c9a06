/*
 * Moshi adapter reading JSON strings of possibly fractional seconds into Duration and writing
 * whole seconds back.
 */
package cz.alvivel.ivysilani.shared.networking.converters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration
import kotlin.math.roundToLong

object DurationStringAdapter {

    /**
     * Null or non-numeric strings give null; "2.6" rounds to a 3-second Duration.
     */
    @FromJson
    fun fromJson(value: String?): Duration? =
        value
            ?.toFloatOrNull()
            ?.roundToLong()
            ?.let {
                Duration.ofSeconds(it)
            }

    /**
     * Any sub-second part is dropped, so a 2.6 s read writes back as "3".
     */
    @ToJson
    fun toJson(value: Duration?): String? =
        value
            ?.seconds
            ?.toString()
}
