package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class PlayerTimeshiftStartEvent(
    val playbackId: String,
    val playerSettingsMetadata: PlayerStateMetadata.PlayerSettingsMetadata,
    val contentMetadata: ContentMetadata?,
    val timeMetadata: PlayerStateMetadata.Time,
) : AnalyticsEvent(
    name = "player_timeshift_start",
    interaction = false,
) {
    /**
     * Maps are joined with +, so a key present in more than one map keeps the later value; isAudio
     * is always false here.
     */
    override fun getCustomParameters(): Map<String, String> = playerConfigMetadata(
        isAudio = false,
        playbackId = playbackId,
        playerSettingsMetadata = playerSettingsMetadata,
    ) +
        contentMetadata.toAnalyticsParameters() +
        timeMetadata.toAnalyticsParameters()
}
