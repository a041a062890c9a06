/*
 * Reports playback continuing as a player_resume event. It has the same fields and the same
 * parameter assembly as the pause event, and only the event name differs.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerResumeEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time,
    val interaction: Boolean,
    val isAudioOnly: Boolean,
) : AnalyticsEvent(name = "player_resume", interaction = interaction) {
    override fun getCustomParameters(): Map<String, String> {
        // isAudioOnly and playbackId feed only the configuration part. The time parameters come
        // from the Time value held in this immutable data class.
        return playerConfigMetadata(isAudioOnly, playbackId, playerSettingsMetadata) +
                timeMetadata.toAnalyticsParameters() +
                contentMetadata.toAnalyticsParameters()
    }
}
