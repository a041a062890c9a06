/*
 * Reports playback progress as a player_progress event with a caller-chosen interaction flag. Its
 * parameters join configuration, time position and content maps, in that order.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerProgressEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time,
    val interaction: Boolean,
    val isAudioOnly: Boolean,
) : AnalyticsEvent(name = "player_progress", interaction = interaction) {
    override fun getCustomParameters(): Map<String, String> {
        // Each plus creates a new map. Reordering the three terms changes which value survives
        // when two sources share a key, and the result is sent as this event's custom parameters.
        return playerConfigMetadata(isAudioOnly, playbackId, playerSettingsMetadata) +
                timeMetadata.toAnalyticsParameters() +
                contentMetadata.toAnalyticsParameters()
    }
}
