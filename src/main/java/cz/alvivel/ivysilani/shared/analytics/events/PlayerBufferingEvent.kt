/*
 * Builds the player buffering analytics event by merging player configuration, playback time and
 * content metadata into one flat parameter map; the caller supplies the interaction flag.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerBufferingEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time,
    val interaction: Boolean,
    val isAudioOnly: Boolean
): AnalyticsEvent(
    "player_buffering",
    interaction
) {
    /**
     * Kotlin's map plus keeps the right-hand value on a duplicate key, so content entries override
     * time entries, which in turn override configuration entries.
     */
    override fun getCustomParameters(): Map<String, String> {
        return playerConfigMetadata(isAudioOnly, playbackId, playerSettingsMetadata) +
            timeMetadata.toAnalyticsParameters() +
            contentMetadata.toAnalyticsParameters()
    }
}
