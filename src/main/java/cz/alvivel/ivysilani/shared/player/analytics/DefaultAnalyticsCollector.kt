/*
 * Turns the player's analytics events into analytics-service events and logs each one as soon as
 * it arrives. The entry point matches each incoming event by type and routes it to one handler,
 * and each handler builds one service event and passes it to AnalyticsService.logEvent. Every
 * playback handler tags its event with the same playbackId, which is fixed for the collector's
 * lifetime, and with content metadata looked up again from the playlist. No other state changes
 * between calls, so events may arrive in any order.
 */
package cz.alvivel.ivysilani.shared.player.analytics

import cz.alvivel.ivysilani.player.analytics.PlayerAnalyticsCollector
import cz.alvivel.ivysilani.player.analytics.events.PlayerAnalyticsEvent
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlayerPlaylist
import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEvent
import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEventParams
import cz.alvivel.ivysilani.shared.analytics.events.PlayerBufferingEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerEndEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerLoadEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerPauseEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerPlayEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerProgressEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerResumeEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerTimeshiftSeek10sBackEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerTimeshiftSeek10sForwardEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerTimeshiftSeekBackEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerTimeshiftSeekForwardEvent
import cz.alvivel.ivysilani.shared.analytics.events.PlayerTimeshiftStartEvent
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toContentMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import java.util.UUID

/**
 * Playlist, audio-only flag and playback metadata are fixed at construction, so a different
 * playlist needs a new collector, which also brings a new playbackId.
 */
class DefaultAnalyticsCollector(
    private val analyticsService: AnalyticsService,
    private val playlist: PlayerPlaylist,
    private val isAudioOnly: Boolean,
    private val playbackMetadata: PlaybackMetadata?
) : PlayerAnalyticsCollector {

    // Unique playback identifier, new Playback when new DefaultAnalyticsCollector is initialized
    private val playbackId: String = UUID.randomUUID().toString()

    /**
     * Events are handled synchronously on the caller's thread, one logEvent call per event, with
     * no buffering or deduplication, so sending the same event twice logs it twice.
     */
    override fun onPlayerEvent(event: PlayerAnalyticsEvent) {
        when (event) {
            is PlayerAnalyticsEvent.PlayerLoad -> onPlayerLoad(event)
            is PlayerAnalyticsEvent.PlaybackStart -> onPlaybackStart(event)
            is PlayerAnalyticsEvent.PlaybackResume -> onPlaybackResume(event)
            is PlayerAnalyticsEvent.PlaybackPause -> onPlaybackPause(event)
            is PlayerAnalyticsEvent.PlaybackBuffering -> onPlaybackBuffering(event)
            is PlayerAnalyticsEvent.PlaybackProgress -> onPlaybackProgress(event)
            is PlayerAnalyticsEvent.PlaybackEnd -> onPlaybackEnd(event)
            is PlayerAnalyticsEvent.PlayerTimeshiftStart -> onTimeshiftStart(event)
            is PlayerAnalyticsEvent.PlayerTimeshiftSeekBack -> onTimeshiftSeekBack(event)
            is PlayerAnalyticsEvent.PlayerTimeshiftSeekForward -> onTimeshiftSeekForward(event)
            is PlayerAnalyticsEvent.PlayerTimeshiftSeek10sBack -> onTimeshiftSeek10sBack(event)
            is PlayerAnalyticsEvent.PlayerTimeshiftSeek10sForward -> onTimeshiftSeek10sForward(event)
            is PlayerAnalyticsEvent.CastingEvent -> onCastingEvent(event)
        }
    }

    /**
     * Casting events leave out playbackId, content metadata and the audio-only flag, and carry
     * only the three generic parameters. A null errorCode becomes an empty string, so every value
     * in the map is a non-null String.
     */
    private fun onCastingEvent(event: PlayerAnalyticsEvent.CastingEvent) {
        analyticsService.logEvent(
            GeneralCustomEvent(
                object : GeneralCustomEventParams {
                    // The map is built each time the service asks for parameters, reading the
                    // captured event's fields at that moment.
                    override fun toAnalyticsParameters(): Map<String, String> =
                        mapOf(
                            "custom_param1" to event.methodName,
                            "custom_param2" to (event.errorCode ?: ""),
                            "custom_param3" to event.deviceIdentification
                        )

                }
            )
        )
    }

    /**
     * Takes the first media item flagged as main content and converts it together with the
     * optional playbackMetadata. It returns null when no item is flagged, and that null goes on
     * into each event. It runs on every event rather than being cached, so it reflects
     * playlist.media at the time of the event.
     */
    private fun getContentMetadata(): ContentMetadata? = playlist.media.firstOrNull { it.isMainContent }?.let {
        it.toContentMetadata(playbackMetadata)
    }

    /**
     * A load event has no time metadata or interaction, only settings, content and the audio-only
     * flag.
     */
    private fun onPlayerLoad(playerLoadEvent: PlayerAnalyticsEvent.PlayerLoad) {
        analyticsService.logEvent(PlayerLoadEvent(playbackId, playerLoadEvent.settingsMetadata, getContentMetadata(), isAudioOnly))
    }

    /**
     * Playback start maps to PlayerPlayEvent and adds the event's time metadata. Like load and
     * end, it does not pass an interaction value.
     */
    private fun onPlaybackStart(playbackStartEvent: PlayerAnalyticsEvent.PlaybackStart) {
        analyticsService.logEvent(
            PlayerPlayEvent(
                playbackId,
                playbackStartEvent.settingsMetadata,
                getContentMetadata(),
                playbackStartEvent.timeMetadata,
                isAudioOnly
            )
        )
    }

    /**
     * Resume, like pause, buffering and progress, also forwards the event's interaction along with
     * the time metadata.
     */
    private fun onPlaybackResume(playbackResumeEvent: PlayerAnalyticsEvent.PlaybackResume) {
        analyticsService.logEvent(
            PlayerResumeEvent(
                playbackId,
                playbackResumeEvent.settingsMetadata,
                getContentMetadata(),
                playbackResumeEvent.timeMetadata,
                playbackResumeEvent.interaction,
                isAudioOnly
            )
        )
    }

    /**
     * Same parameter layout as resume, mapped to the pause event class.
     */
    private fun onPlaybackPause(playbackPauseEvent: PlayerAnalyticsEvent.PlaybackPause) {
        analyticsService.logEvent(
            PlayerPauseEvent(
                playbackId,
                playbackPauseEvent.settingsMetadata,
                getContentMetadata(),
                playbackPauseEvent.timeMetadata,
                playbackPauseEvent.interaction,
                isAudioOnly
            )
        )
    }

    /**
     * Buffering passes interaction through as well, so buffering events can be told apart by that
     * value as the player reports it.
     */
    private fun onPlaybackBuffering(playbackBufferingEvent: PlayerAnalyticsEvent.PlaybackBuffering) {
        analyticsService.logEvent(
            PlayerBufferingEvent(
                playbackId,
                playbackBufferingEvent.settingsMetadata,
                getContentMetadata(),
                playbackBufferingEvent.timeMetadata,
                playbackBufferingEvent.interaction,
                isAudioOnly
            )
        )
    }

    /**
     * Progress events are logged each time the player emits one. Their frequency is set by the
     * caller, not here.
     */
    private fun onPlaybackProgress(playbackProgressEvent: PlayerAnalyticsEvent.PlaybackProgress) {
        analyticsService.logEvent(
            PlayerProgressEvent(
                playbackId,
                playbackProgressEvent.settingsMetadata,
                getContentMetadata(),
                playbackProgressEvent.timeMetadata,
                playbackProgressEvent.interaction,
                isAudioOnly
            )
        )
    }
    
    /**
     * The end event has the same fields as start. The collector keeps logging after it, so events
     * sent later still share this playbackId.
     */
    private fun onPlaybackEnd(playbackEndEvent: PlayerAnalyticsEvent.PlaybackEnd) {
        analyticsService.logEvent(
            PlayerEndEvent(
                playbackId,
                playbackEndEvent.settingsMetadata,
                getContentMetadata(),
                playbackEndEvent.timeMetadata,
                isAudioOnly
            )
        )
    }

    /**
     * Timeshift events carry settings, content and time metadata but never the isAudioOnly flag.
     */
    private fun onTimeshiftStart(event: PlayerAnalyticsEvent.PlayerTimeshiftStart) {
        analyticsService.logEvent(
            PlayerTimeshiftStartEvent(
                playbackId,
                event.settingsMetadata,
                getContentMetadata(),
                event.timeMetadata,
            )
        )
    }

    /**
     * Backward timeshift seek, logged with the same fields as timeshift start.
     */
    private fun onTimeshiftSeekBack(event: PlayerAnalyticsEvent.PlayerTimeshiftSeekBack) {
        analyticsService.logEvent(
            PlayerTimeshiftSeekBackEvent(
                playbackId,
                event.settingsMetadata,
                getContentMetadata(),
                event.timeMetadata,
            )
        )
    }

    /**
     * Forward timeshift seek, built the same way as the backward one.
     */
    private fun onTimeshiftSeekForward(event: PlayerAnalyticsEvent.PlayerTimeshiftSeekForward) {
        analyticsService.logEvent(
            PlayerTimeshiftSeekForwardEvent(
                playbackId,
                event.settingsMetadata,
                getContentMetadata(),
                event.timeMetadata,
            )
        )
    }

    /**
     * The fixed ten-second backward step has its own event class, separate from the general seek
     * back.
     */
    private fun onTimeshiftSeek10sBack(event: PlayerAnalyticsEvent.PlayerTimeshiftSeek10sBack) {
        analyticsService.logEvent(
            PlayerTimeshiftSeek10sBackEvent(
                playbackId,
                event.settingsMetadata,
                getContentMetadata(),
                event.timeMetadata,
            )
        )
    }

    /**
     * The ten-second forward step, built the same way as its backward counterpart.
     */
    private fun onTimeshiftSeek10sForward(event: PlayerAnalyticsEvent.PlayerTimeshiftSeek10sForward) {
        analyticsService.logEvent(
            PlayerTimeshiftSeek10sForwardEvent(
                playbackId,
                event.settingsMetadata,
                getContentMetadata(),
                event.timeMetadata,
            )
        )
    }
}
