package cz.alvivel.ivysilani.player.analytics.events

import java.time.Duration
import java.time.Instant
import kotlin.math.roundToInt

/**
 * Snapshot of playback timing and active player settings; every timing field may be null when
 * unknown.
 */
data class PlayerStateMetadata(
    val time: Time,
    val settings: PlayerSettingsMetadata
) {
    data class Time(
        val videoLength: Duration?,
        val currentPosition: Duration?,
        val currentTimestamp: Instant?,
        val timeshift: Duration?,
        val playtime: Int?
    ) {
        val percentage: Int?
            get() {
                // Playtime is divided by whole seconds of videoLength, so 45 of 90 gives 50. Null
                // when either value is missing or videoLength is under one second.
                return if (videoLength != null && playtime != null && videoLength.seconds > 0) {
                    ((playtime / videoLength.seconds.toDouble()) * 100).roundToInt()
                } else null
            }
    }

    data class PlayerSettingsMetadata(
        val subtitles: String? = null,
        val audio: String? = null,
        val quality: String? = null,
        val isPip: Boolean = false,
    )
}
