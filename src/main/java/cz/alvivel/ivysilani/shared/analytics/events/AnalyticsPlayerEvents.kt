/*
 * Builds the flat string parameter maps that player analytics events send for player configuration
 * and playback time.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata

/**
 * Missing subtitle, audio and quality settings become empty strings, a null cast reports off, and
 * screen mode stays empty unless picture-in-picture is on.
 */
internal fun playerConfigMetadata(
    isAudio: Boolean,
    playbackId: String,
    playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    cast: String? = null,
) = mapOf(
    "player_playback_id" to playbackId,
    "player_type" to if (isAudio) "audio" else "video",
    "player_settings_subtitles" to (playerSettingsMetadata.subtitles ?: ""),
    "player_settings_audio" to (playerSettingsMetadata.audio ?: ""),
    "player_settings_quality_resolution" to (playerSettingsMetadata.quality ?: ""),
    "player_settings_cast" to (cast ?: "off"),
    "player_settings_screenmode" to if (playerSettingsMetadata.isPip) "picture-in-picture" else "",
)

/**
 * Only non-null time values are added, so absent fields are left out rather than sent empty;
 * durations go as seconds and the timestamp as epoch milliseconds.
 */
internal fun PlayerStateMetadata.Time.toAnalyticsParameters(): Map<String, String> = buildMap {
    videoLength?.let { put("player_time_length", it.seconds.toString()) }
    currentPosition?.let { put("player_time_position", it.seconds.toString()) }
    timeshift?.let { put("player_time_timeshift", it.seconds.toString()) }
    currentTimestamp?.let { put("player_time_currentTimestamp", it.toEpochMilli().toString()) }
    playtime?.let { put("player_time_playtime", it.toString()) }
    percentage?.let { put("player_time_percentage", it.toString()) }
}
