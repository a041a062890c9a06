package cz.alvivel.ivysilani.player.analytics

import cz.alvivel.ivysilani.player.analytics.events.PlayerAnalyticsEvent

/**
 * Receives every analytics event of one playback: player events from AnalyticsManager's listeners
 * and casting events directly.
 */
interface PlayerAnalyticsCollector {
    fun onPlayerEvent(event: PlayerAnalyticsEvent)
}
