/*
 * Turns ExoPlayer callbacks into analytics events and fans them out to every collector. The
 * manager wraps each collector in its own listener and registers those listeners on the player at
 * construction, provided the weak reference still holds a player; release removes them. Each
 * listener reacts to batched player events (start, resume, pause, buffering, end), to seeks in
 * timeshift mode, and to a timer tick that drives progress reports. The pause and PiP flags are
 * set from outside and shared by all listeners. Every event carries metadata that getMetadata
 * builds from the current player state and the listener's set of played positions.
 */
package cz.alvivel.ivysilani.player.analytics

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import cz.alvivel.ivysilani.player.analytics.events.PlayerAnalyticsEvent
import cz.alvivel.ivysilani.player.analytics.events.PlayerStateMetadata
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.getPlayerSettingsMetadata
import cz.alvivel.ivysilani.player.events.PlayerTimerObserver
import cz.alvivel.ivysilani.player.events.TimeObserverDelegate
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.roundToInt

class AnalyticsManager(
    private val playerReference: WeakReference<ExoPlayer>,
    private val mediaType: MediaType,
    private val isAudioOnlyMode: Boolean,
    private val analyticsCollectors: List<PlayerAnalyticsCollector>
) {
    /**
     * Set by onPlayerPause and onPlayerResume; while true, the listeners send neither resume nor
     * pause events when isPlaying changes.
     */
    private var isPlayerPaused = false
    /**
     * Read when each event is built and copied into its settings as isPip, so an event records the
     * PiP state at the moment it is sent.
     */
    private var isPlayerInPip = false

    /**
     * Each collector gets its own listener, so progress and playtime are tracked per collector.
     * This initializer is declared above the init block, so the list is already filled when init
     * registers it.
     */
    private val analyticsListeners = analyticsCollectors.map {
        AnalyticsCollectorListener(it, playerReference)
    }

    init {
        // If the player has already been collected, nothing is registered and no player events
        // will ever reach the collectors.
        analyticsListeners.forEach { playerReference.get()?.addAnalyticsListener(it) }
    }

    fun onPlayerPause() {
        isPlayerPaused = true
    }

    fun onPlayerResume() {
        isPlayerPaused = false
    }

    fun release() {
        // Removes the same listener instances that init added; if the weak reference is already
        // cleared, nothing is removed.
        analyticsListeners.forEach { playerReference.get()?.removeAnalyticsListener(it) }
    }

    fun onCastingEvent(castingEvent: PlayerAnalyticsEvent.CastingEvent) {
        // Casting events skip the listeners and go straight to each collector, with no metadata
        // and no PiP override.
        analyticsCollectors.forEach { it.onPlayerEvent(castingEvent) }
    }

    fun setPlayerPipStatus(value: Boolean) {
        isPlayerInPip = value
    }

    /**
     * Inner, so it reads the manager's mediaType, isPlayerPaused and isPlayerInPip directly.
     */
    private inner class AnalyticsCollectorListener(
        private val analyticsCollector: PlayerAnalyticsCollector,
        playerReference: WeakReference<ExoPlayer>
    ) : AnalyticsListener {

        /**
         * Turns true once PlaybackStart is sent, so only the first isPlaying=true produces load
         * and start; later ones are treated as resumes.
         */
        private var alreadyPlayed = false
        /**
         * Last known content duration; it stays null for LIVE and while the duration is unknown,
         * and it is the denominator of the VOD percentage.
         */
        var cachedDuration: Duration? = null
        /**
         * Keys already reported, so no progress event is sent twice: rounded percentages for VOD,
         * tick positions for other media types.
         */
        var reportedProgress = mutableListOf<Long>()
        /**
         * Distinct tick positions seen while playing; its size is the playtime in the metadata and
         * the numerator of the VOD percentage.
         */
        var playedSeconds = mutableListOf<Long>()

        // Number of ticks seen while playing
        var analyticsThresholdToHit = 0

        private val playerTimeObserver =
            PlayerTimerObserver(playerReference, object : TimeObserverDelegate {
                override fun onPlayerTick(currPosition: Long, duration: Long) {
                    // Ticks are ignored when the player is gone or not playing, so paused time
                    // adds neither to playtime nor to the tick counter.
                    playerReference.get()?.let { exoPlayer ->
                        if (exoPlayer.isPlaying) {
                            if (!playedSeconds.contains(currPosition)) {
                                playedSeconds.add(currPosition)
                            }

                            if (mediaType == MediaType.VOD) {
                                //In terms of analytics we want to measure VOD playtime only with 5% threshold
                                //and only once. So we are recording only first callback, that is over threshold.
                                cachedDuration?.let { duration ->
                                    val currentPercentage =
                                        playedSeconds.size.toDouble() / duration.seconds * 100
                                    // Example: duration 200 s with 10 distinct positions gives
                                    // 5.0, rounded to 5, which is a multiple of 5 and is reported
                                    // once; 11 positions give 5.5, rounded to 6, which is skipped.
                                    val rounded = currentPercentage.roundToInt()
                                    if (rounded % 5 == 0) {
                                        if (!reportedProgress.contains(rounded.toLong())) {
                                            reportedProgress.add(rounded.toLong())
                                            onPlaybackProgress(getMetadata(exoPlayer))
                                        }
                                    }
                                }

                                //LIVE or TIMESHIFT
                            } else {
                                //Send a progress event on every 60th tick
                                if (analyticsThresholdToHit % 60 == 0) {
                                    // This return leaves onPlayerTick entirely, so the counter is
                                    // not incremented; the next tick is still on a multiple of 60
                                    // and can report a new position.
                                    if (reportedProgress.contains(currPosition)) return
                                    reportedProgress.add(currPosition)
                                    onPlaybackProgress(getMetadata(exoPlayer))
                                }
                            }
                            // Starts at 0, so the first playing tick reports, then ticks 60, 120
                            // and so on. VOD increments it too but never reads it.
                            analyticsThresholdToHit++
                        }
                    }
                }
            })

        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo, reason: Int
        ) {
            super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
            val exoPlayer = playerReference.get() ?: return

            // Only timeshift seeks produce events; other media types return after the super call.
            if (mediaType != MediaType.TIMESHIFT) return

            //Seek
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                val metadata = getMetadata(exoPlayer)

                // Both positions are truncated to whole seconds, e.g. 12 900 ms becomes 12.
                val oldTimeMilli = (oldPosition.contentPositionMs / 1000).toInt()
                val newTimeMilli = (newPosition.contentPositionMs / 1000).toInt()
                // Example: 100 → 90 gives diff 10, which sends SeekBack and then Seek10sBack. 100
                // → 101 sends nothing, because a forward seek needs diff > 2, while any backward
                // move counts.
                val diff = abs(newTimeMilli - oldTimeMilli)

                if (newTimeMilli < oldTimeMilli) {
                    onPlaybackTimeshitSeekBack(metadata)
                    if (diff in 9..11) {
                        onPlaybackTimeshitSeek10sBack(metadata)
                    }
                } else if (diff > 2) {
                    onPlaybackTimeshitSeekForward(metadata)
                    if (diff in 9..11) {
                        onPlaybackTimeshitSeek10sForward(metadata)
                    }
                }
            }
        }

        override fun onEvents(player: Player, events: AnalyticsListener.Events) {
            // Within one batch, buffering and end events are sent before start, resume or pause.
            handlePlaybackStateEvent(events, player)
            handleIsPlayingChangedEvent(events, player)
        }

        private fun handlePlaybackStateEvent(
            events: AnalyticsListener.Events,
            player: Player
        ) {
            // The type check smart-casts the player for getMetadata; players of any other type are
            // ignored.
            if (events.contains(AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED) &&
                player is ExoPlayer
            ) {
                val metadata = getMetadata(player)

                // READY and IDLE send nothing here; READY only matters for pause detection.
                when (player.playbackState) {
                    Player.STATE_BUFFERING -> onPlaybackBuffering(metadata)
                    Player.STATE_ENDED -> {
                        onPlaybackEnd(metadata)
                    }
                }
            }
        }

        private fun handleIsPlayingChangedEvent(
            events: AnalyticsListener.Events,
            player: Player
        ) {
            if (events.contains(AnalyticsListener.EVENT_IS_PLAYING_CHANGED) && player is ExoPlayer) {
                val metadata = getMetadata(player)

                if (!alreadyPlayed && player.isPlaying) {
                    onPlayerLoad(metadata)
                    onPlaybackStart(metadata)
                } else if (alreadyPlayed && player.isPlaying) {
                    //Skip the resume event when the playback state changed in the same batch
                    if (!events.contains(AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED) && !isPlayerPaused) {
                        onPlaybackResume(metadata)
                    }
                } else if (!player.isPlaying && player.playbackState == Player.STATE_READY && !isPlayerPaused) {
                    // Pause is reported only in READY, so a drop of isPlaying caused by buffering
                    // or ending sends no pause, and nothing is sent while the manager is paused.
                    onPlaybackPause(metadata)
                }
            }
        }

        /**
         * Sends the load event, and for TIMESHIFT also the timeshift start; both are marked as not
         * user-initiated.
         */
        private fun onPlayerLoad(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlayerLoad(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = false
            )
            analyticsCollector.onPlayerEvent(event)

            if (mediaType == MediaType.TIMESHIFT) {
                val event = PlayerAnalyticsEvent.PlayerTimeshiftStart(
                    metadata.time,
                    metadata.settings.copy(isPip = isPlayerInPip),
                    interaction = false
                )
                analyticsCollector.onPlayerEvent(event)
            }
        }

        private fun onPlaybackStart(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlaybackStart(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = false
            )
            analyticsCollector.onPlayerEvent(event)
            // Set after sending, so from now on every isPlaying=true is a resume candidate.
            alreadyPlayed = true
        }

        private fun onPlaybackResume(metadata: PlayerStateMetadata) {
            // Resume, pause and all seek events are marked interaction=true; load, start,
            // buffering, progress and end are marked false.
            val event = PlayerAnalyticsEvent.PlaybackResume(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = true
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackPause(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlaybackPause(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = true
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackBuffering(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlaybackBuffering(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = false
            )
            analyticsCollector.onPlayerEvent(event)
        }

        fun onPlaybackProgress(metadata: PlayerStateMetadata) {
            // Called from the tick observer for both the VOD percentage path and the periodic
            // path.
            val event = PlayerAnalyticsEvent.PlaybackProgress(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = false
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackEnd(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlaybackEnd(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = false
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackTimeshitSeekBack(metadata: PlayerStateMetadata) {
            // Sent for any backward timeshift seek, before the 10-second variant is checked.
            val event = PlayerAnalyticsEvent.PlayerTimeshiftSeekBack(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = true
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackTimeshitSeekForward(metadata: PlayerStateMetadata) {
            // Sent only for forward timeshift seeks of more than 2 seconds.
            val event = PlayerAnalyticsEvent.PlayerTimeshiftSeekForward(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = true
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackTimeshitSeek10sBack(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlayerTimeshiftSeek10sBack(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = true
            )
            analyticsCollector.onPlayerEvent(event)
        }

        private fun onPlaybackTimeshitSeek10sForward(metadata: PlayerStateMetadata) {
            val event = PlayerAnalyticsEvent.PlayerTimeshiftSeek10sForward(
                metadata.time,
                metadata.settings.copy(isPip = isPlayerInPip),
                interaction = true
            )
            analyticsCollector.onPlayerEvent(event)
        }

        fun getMetadata(exoplayer: ExoPlayer): PlayerStateMetadata {
            // The duration is refreshed when the player reports a positive content duration, or
            // when nothing is cached yet. Once a value is cached, a later unknown (negative)
            // duration keeps the old value.
            if (cachedDuration == null || exoplayer.contentDuration > 0) {
                cachedDuration = when (mediaType) {
                    MediaType.LIVE -> {
                        null
                    }

                    MediaType.TIMESHIFT,
                    MediaType.VOD,
                    MediaType.TRAILER,
                    MediaType.PEGI -> {
                        // An unknown (negative) duration stays null, so VOD progress is skipped
                        // until a real duration arrives.
                        if (exoplayer.contentDuration < 0) {
                            null
                        } else Duration.ofMillis(exoplayer.contentDuration)
                    }
                }
            }

            return PlayerStateMetadata(
                time = PlayerStateMetadata.Time(
                    videoLength = cachedDuration,
                    currentPosition = if (mediaType == MediaType.VOD) {
                        // The position is filled only for VOD and the live offset only for
                        // TIMESHIFT; for the other media types both stay null.
                        Duration.ofMillis(exoplayer.currentPosition)
                    } else null,
                    currentTimestamp = Instant.now(),
                    timeshift = if (mediaType == MediaType.TIMESHIFT) {
                        Duration.ofMillis(exoplayer.currentLiveOffset)
                    } else null,
                    playtime = playedSeconds.size
                ),
                settings = exoplayer.getPlayerSettingsMetadata()
            )
        }
    }
}
