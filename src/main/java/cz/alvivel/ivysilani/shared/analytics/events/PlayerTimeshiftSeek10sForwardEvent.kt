/*
 * Builds the "player_timeshift_10s_forward" analytics event, whose getCustomParameters flattens
 * its playback, settings, content and time metadata into one string map.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerTimeshiftSeek10sForwardEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time
) : AnalyticsEvent(
    "player_timeshift_10s_forward",
    true,
) {
    /**
     * The first playerConfigMetadata argument is fixed to false; later maps in the + chain
     * override equal keys from earlier ones, and null contentMetadata is still passed on.
     */
    override fun getCustomParameters(): Map<String, String> =
        playerConfigMetadata(
            false,
            playbackId,
            playerSettingsMetadata,
        ) +
            contentMetadata.toAnalyticsParameters() +
            timeMetadata.toAnalyticsParameters()
}
