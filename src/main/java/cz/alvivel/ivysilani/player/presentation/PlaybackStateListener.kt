/*
 * Copies ExoPlayer state into caller-owned Compose MutableState holders and passes track lists to
 * PlayerViewModel. Each batch of player events refreshes duration, position, buffering, title,
 * playing flag and the current PlayerMedia. Track changes rebuild the audio and video lists. A
 * behind-live-window error is handled by reseeking and re-preparing the player. The top-level
 * setters at the end are the only write path into these states, and IsPlayingListener uses them
 * too. PlayerListenerDisposable removes the listener again.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.MutableState
import androidx.media3.common.C.TRACK_TYPE_AUDIO
import androidx.media3.common.C.TRACK_TYPE_VIDEO
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.player.util.PlayerUtil

import timber.log.Timber

/**
 * The listener only writes these states. The player field is used by callbacks that receive no
 * Player argument. mediaType chooses the reset value after a behind-live-window error.
 */
internal class PlaybackStateListener(
    private val currentVideoTotalDuration: MutableState<Long>,
    private val currentTime: MutableState<Long>,
    private val currentVideoBufferedPercentage: MutableState<Int>,
    private val title: MutableState<String>,
    private val isPlaying: MutableState<Boolean>,
    private val currentMedia: MutableState<PlayerMedia?>,
    private val player: ExoPlayer,
    private val mediaType: MediaType,
    private val timeshiftFakeTime: MutableState<Long>,
    private val viewModel: PlayerViewModel,
) : Player.Listener {

    /**
     * Runs once per batch of events, so every state holder is refreshed together from the player
     * passed in.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // Media3 reports an unknown duration as a negative constant, so it is clamped to 0. A
        // negative position is clamped the same way, so the UI never sees negative times.
        setCurrentVideoTotalDuration(currentVideoTotalDuration, player.duration.coerceAtLeast(0L))
        setCurrentTime(currentTime, player.currentPosition.coerceAtLeast(0L))
        setCurrentVideoBufferedPercentage(currentVideoBufferedPercentage, player.bufferedPercentage)
        setTitle(title, player.mediaMetadata.displayTitle.toString())
        // Counts as playing when playback is requested but still buffering, not only while frames
        // advance.
        setIsPlaying(isPlaying, player.isPlaying || player.playWhenReady)
        // The media item tag must be a PlayerMedia or null. A tag of any other type makes this
        // cast throw.
        setCurrentMedia(currentMedia, player.currentMediaItem?.localConfiguration?.tag as PlayerMedia?)
    }

    /**
     * Only logs position, duration, the dynamic flag and the live offset. No state changes here.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)

        Timber.d("SHIFTER: ///////////////////// ")
        Timber.d("SHIFTER: getPosition: ${player.currentPosition}")
        Timber.d("SHIFTER: getDuration: ${player.duration} / ")
        Timber.d("SHIFTER: isDynamic: ${player.isCurrentMediaItemDynamic}")
        Timber.d("SHIFTER: offset: ${player.currentLiveOffset}")
    }

    /**
     * Only behind-live-window errors are handled here. Every other error goes to the default
     * Player.Listener implementation.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (error.errorCode == ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Fell behind the live window: jump back to the default position and reset the fake timeshift time.
            player.seekToDefaultPosition()
            when (mediaType) {
                // LIVE and TIMESHIFT store different fixed values. Other media types leave the
                // fake time unchanged.
                MediaType.LIVE -> setTimeshiftFakeTime(timeshiftFakeTime, 10_980_000L)
                MediaType.TIMESHIFT -> setTimeshiftFakeTime(timeshiftFakeTime, 10_800_000L)
                else -> {
                    // no-op
                }
            }
            // After an error the player is idle, so prepare is needed to reload from the default
            // position set just above.
            player.prepare()
        } else {
            super.onPlayerError(error)
        }
    }

    /**
     * Both lists are rebuilt from scratch on every change, so tracks from earlier media never
     * carry over into the view model.
     */
    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)

        val audioTracks = ArrayList<AudioTrack>()
        val videoTracks = ArrayList<VideoTrack>()
        val textTracks = ArrayList<TrackGroup>()

        tracks.groups.forEach { trackGroup ->

            if (trackGroup.type == TRACK_TYPE_AUDIO) {
                Timber.d("Trackerino: následuje audio stopa")

                // Only the first track of each audio group is checked. An empty group or an
                // unsupported first track adds nothing, and the group-level selection flag is used
                // for that track.
                if (trackGroup.length > 0) {
                    if (trackGroup.isTrackSupported(0)) {
                        val trackSelection = trackGroup.isSelected
                        val format = trackGroup.getTrackFormat(0)

                        audioTracks += AudioTrack.create(group = trackGroup, isSelected = trackSelection, format = format)
                    }
                }
            }
            if (trackGroup.type == TRACK_TYPE_VIDEO) {
                Timber.d("Trackerino: následuje video stopa")

                // Every track in a video group is considered, supported or not. Its index i is
                // kept so that exact track can be targeted later.
                for (i in 0 until trackGroup.length) {
                    val isSupported = trackGroup.isTrackSupported(i)
                    val isSelected = trackGroup.isTrackSelected(i)
                    val trackFormat = trackGroup.getTrackFormat(i)
                    Timber.d("Trackerino: Kvalita: ${trackFormat.width}")
                    Timber.d("Trackerino: Podporována: $isSupported")
                    Timber.d("Trackerino: Vybrána: $isSelected")
                    Timber.d("Trackerino: /////////////////////////////")

                    // A track whose height is not in PlayerUtil.allowedVideoHeights is dropped and
                    // never reaches the view model.
                    if (PlayerUtil.allowedVideoHeights.contains(trackFormat.height)) {
                        val height = trackFormat.height
                        val width = trackFormat.width
                        videoTracks.add(
                            VideoTrack(
                                trackGroup,
                                height,
                                width,
                                isSelected,
                                i,
                            ),
                        )
                    }
                }
            }
        }

        viewModel.tempUpdateAudioTracks(audioTracks)
        // Passes the current maxVideoWidth limit from the track selection parameters along with
        // the list.
        viewModel.tempUpdateVideoTracks(videoTracks, player.trackSelectionParameters.maxVideoWidth)
    }
}

// Writers for the Compose state holders that PlaybackStateListener and IsPlayingListener fill.
internal fun setCurrentVideoTotalDuration(state: MutableState<Long>, value: Long) {
    state.value = value
}

internal fun setCurrentTime(state: MutableState<Long>, value: Long) {
    state.value = value
}

internal fun setCurrentVideoBufferedPercentage(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun setTitle(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setIsPlaying(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setCurrentMedia(state: MutableState<PlayerMedia?>, value: PlayerMedia?) {
    state.value = value
}

internal fun setTimeshiftFakeTime(state: MutableState<Long>, value: Long) {
    state.value = value
}
