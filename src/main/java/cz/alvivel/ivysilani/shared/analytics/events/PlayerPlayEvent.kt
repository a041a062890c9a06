/*
 * Records the start of playback as a player_play event. Unlike the pause, progress and resume
 * events, its interaction flag is fixed to false, and no constructor argument lets a caller change
 * it.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerPlayEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time,
    val isAudioOnly: Boolean,
) : AnalyticsEvent(name = "player_play", interaction = false) {
    /**
     * contentMetadata may be null, and this call still compiles because toAnalyticsParameters
     * accepts a nullable receiver. A missing content description therefore does not stop the map
     * from being built.
     */
    override fun getCustomParameters(): Map<String, String> {
        return playerConfigMetadata(isAudioOnly, playbackId, playerSettingsMetadata) +
                timeMetadata.toAnalyticsParameters() +
                contentMetadata.toAnalyticsParameters()
    }
}
