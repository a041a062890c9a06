/*
 * Builds the analytics event for the end of playback with the same merged parameters as the
 * buffering event, but it always passes false where the buffering event passes its interaction
 * flag.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerEndEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time,
    val isAudioOnly: Boolean
): AnalyticsEvent(
    "player_end",
    false
) {
    /**
     * contentMetadata may be null, so toAnalyticsParameters is called as a nullable-receiver
     * extension; on a duplicate key the later map in the chain wins.
     */
    override fun getCustomParameters(): Map<String, String> {
        return playerConfigMetadata(isAudioOnly, playbackId, playerSettingsMetadata) +
            timeMetadata.toAnalyticsParameters() +
            contentMetadata.toAnalyticsParameters()
    }
}
