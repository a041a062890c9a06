/*
 * Models player analytics as a closed family of immutable event values. Every variant except the
 * casting one carries the same three fields: time metadata, player settings metadata and an
 * interaction flag. The casting variant instead carries a method name, an optional error code and
 * a device identification string.
 */
package cz.alvivel.ivysilani.player.analytics.events

/**
 * Because the class is sealed, its direct subclasses are fixed at compile time, so a `when`
 * expression that names every subclass needs no else branch.
 */
sealed class PlayerAnalyticsEvent {

    /**
     * As a data class, two events built from equal metadata and the same flag are equal and share
     * a hash code, so a set or distinct call treats them as one event.
     */
    data class PlayerLoad(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlaybackStart(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlaybackBuffering(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlaybackPause(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlaybackResume(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlaybackEnd(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlaybackProgress(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlayerTimeshiftSeekBack(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlayerTimeshiftSeekForward(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    /**
     * The 10s seek variants hold exactly the same fields as the plain seek variants, so only the
     * event type tells them apart.
     */
    data class PlayerTimeshiftSeek10sBack(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlayerTimeshiftSeek10sForward(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    data class PlayerTimeshiftStart(
        val timeMetadata: PlayerStateMetadata.Time,
        val settingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
        val interaction: Boolean,
    ) : PlayerAnalyticsEvent()

    /**
     * `errorCode` defaults to null, so a caller can leave it out, and this variant carries no time
     * or settings metadata.
     */
    data class CastingEvent(
        val methodName: String,
        val errorCode: String? = null,
        val deviceIdentification: String,
    ) : PlayerAnalyticsEvent()
}
