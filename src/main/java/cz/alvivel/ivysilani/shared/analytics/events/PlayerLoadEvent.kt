/*
 * Builds the player load analytics event; unlike the buffering and end events it has no time
 * metadata, only configuration and content parameters, and it passes false to the base
 * constructor.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerLoadEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val isAudioOnly: Boolean
): AnalyticsEvent(
    "player_load",
    false
) {
    /**
     * Content entries come last, so they override any configuration entry with the same key.
     */
    override fun getCustomParameters(): Map<String, String> {
        return playerConfigMetadata(isAudioOnly, playbackId, playerSettingsMetadata) +
            contentMetadata.toAnalyticsParameters()
    }
}
