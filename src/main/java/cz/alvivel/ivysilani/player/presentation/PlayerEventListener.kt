/*
 * Bridges ExoPlayer callbacks into Compose state and the view model. After each batch of player
 * events it copies the duration, position, buffering, title, playing flag and current media into
 * caller-owned MutableState fields. It also recovers from playback falling behind a live window by
 * resetting the position and the timeshift value. On every track change it rebuilds the audio,
 * video and subtitle lists and hands them to PlayerViewModel. The isPlaying value is both written
 * to state and forwarded to the view model right after it is set.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.PlayerMedia
import cz.alvivel.ivysilani.player.domain.SubtitleTrack
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.player.ktx.makeFirstLetterUppercase
import cz.alvivel.ivysilani.player.util.PlayerUtil

import java.util.Locale

import timber.log.Timber

class PlayerEventListener(
    private val currentVideoTotalDuration: MutableState<Long>,
    private val currentTime: MutableState<Long>,
    private val currentVideoBufferedPercentage: MutableState<Int>,
    private val title: MutableState<String>,
    private val isPlaying: MutableState<Boolean>,
    private val currentMedia: MutableState<PlayerMedia?>,
    private val exoPlayer: ExoPlayer,
    private val mediaType: MediaType,
    private val timeshiftFakeTime: MutableState<Long>,
    private val viewModel: PlayerViewModel
) : Player.Listener {

    /**
     * Runs once per batch of events, so every state field is overwritten together no matter which
     * events occurred.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // Clamped to zero because the player reports a negative unset value until the duration is
        // known.
        currentVideoTotalDuration.value =
            player.duration.coerceAtLeast(
                0L
            )
        currentTime.value = player.currentPosition.coerceAtLeast(0L)
        currentVideoBufferedPercentage.value = player.bufferedPercentage
        title.value = player.mediaMetadata.displayTitle.toString()
        // Counts as playing whenever playback is requested, so buffering with playWhenReady set
        // still shows as playing.
        isPlaying.value = player.isPlaying || player.playWhenReady
        viewModel.setIsPlaying(isPlaying.value)
        // The media item tag must be a PlayerMedia or absent; a tag of any other type makes this
        // cast throw.
        currentMedia.value = player.currentMediaItem?.localConfiguration?.tag as PlayerMedia?
    }

    /**
     * Only logs the position, duration, dynamic flag and live offset for debugging; no state
     * changes here.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
        Timber.d("SHIFTER: ///////////////////// ")
        Timber.d("SHIFTER: getPosition: ${exoPlayer.currentPosition}")
        Timber.d("SHIFTER: getDuration: ${exoPlayer.duration} / ")
        Timber.d("SHIFTER: isDynamic: ${exoPlayer.isCurrentMediaItemDynamic}")
        Timber.d("SHIFTER: offset: ${exoPlayer.currentLiveOffset}")
    }

    override fun onPlayerError(error: PlaybackException) {
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Restart from the default position and reset the timeshift offset
            exoPlayer.seekToDefaultPosition()
            // Values are in milliseconds: 183 × 60000 = 10,980,000 for live and 3 × 60 × 60 × 1000
            // = 10,800,000 for timeshift; any other media type keeps its current value.
            if (mediaType == MediaType.LIVE) {
                timeshiftFakeTime.value = 183 * 60000L
            } else if (mediaType == MediaType.TIMESHIFT) {
                timeshiftFakeTime.value = 3 * 60 * 60 * 1000L
            }
            exoPlayer.prepare()
        } else {
            // Handle other errors
            super.onPlayerError(error)
        }
    }

    // Collects the available audio, video and subtitle tracks and passes them to the view model
    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
        val currentAudioTracks = mutableListOf<AudioTrack>()
        val currentVideoTracks = mutableListOf<VideoTrack>()
        val currentSubtitles = mutableListOf<SubtitleTrack>()
        tracks.groups.forEach { group: Tracks.Group ->

            if (group.type == C.TRACK_TYPE_AUDIO) {
                Timber.d("Trackerino: následuje audio stopa")
                val trackGroup = group
                // Only the first track of each audio group is used, and the group is skipped when
                // it is empty or that track is unsupported; the selection flag comes from the
                // whole group.
                if (trackGroup.length > 0 && trackGroup.isTrackSupported(0)) {
                    val isSelected = trackGroup.isSelected
                    val format = trackGroup.getTrackFormat(0)
                    currentAudioTracks.add(
                        AudioTrack.create(
                            group = group,
                            isSelected = isSelected,
                            format = format
                        )
                    )
                }
            }

            if (group.type == C.TRACK_TYPE_VIDEO) {
                Timber.d("Trackerino: následuje video stopa")
                for (i in 0 until group.length) {
                    val isSupported = group.isTrackSupported(i)
                    val isSelected = group.isTrackSelected(i)
                    val format = group.getTrackFormat(i)
                    Timber.d("Trackerino: Kvalita: ${format.width}")
                    Timber.d("Trackerino: Podporována: $isSupported")
                    Timber.d("Trackerino: Vybrána: $isSelected")
                    Timber.d("Trackerino: /////////////////////////////")
                    // Video tracks are filtered by height alone against
                    // PlayerUtil.allowedVideoHeights, so an unsupported track with an allowed
                    // height is still listed; each keeps its index i for later selection.
                    if (PlayerUtil.allowedVideoHeights.contains(format.height)) {
                        currentVideoTracks.add(
                            VideoTrack(
                                trackGroup = group,
                                height = format.height,
                                width = format.width,
                                isSelected = isSelected,
                                position = i
                            )
                        )
                    }
                }
            }

            if (group.type == C.TRACK_TYPE_TEXT) {
                Timber.d("Trackerino: následuje subtitles stopa")
                for (i in 0 until group.length) {
                    val isSupported = group.isTrackSupported(i)
                    val isSelected = group.isTrackSelected(i)
                    val format = group.getTrackFormat(i)
                    Timber.d("Trackerino: Jazyk: ${format.language}")
                    Timber.d("Trackerino: Podporována: $isSupported")
                    Timber.d("Trackerino: Vybrána: $isSelected")
                    Timber.d("Trackerino: /////////////////////////////")


                    // Every subtitle track is listed, supported or not. The label is the format
                    // label, else the language code's display name in the default locale, each
                    // passed through makeFirstLetterUppercase, else an empty string. For example,
                    // no label and language "en" gives the display name for English.
                    currentSubtitles.add(
                        SubtitleTrack(
                            label = (format.label?.let { label -> label.makeFirstLetterUppercase() }
                                ?: format.language?.let { language -> Locale(language).displayLanguage
                                    .makeFirstLetterUppercase() } ?: ""),
                            langCode = format.language,
                            trackGroup = group,
                            isSelected = isSelected
                        )
                    )
                }
            }
        }
        // Fresh lists are built on each call and passed to the view model; the video update also
        // gets the current maximum video width from the track selection parameters.
        viewModel.tempUpdateAudioTracks(currentAudioTracks)
        viewModel.tempUpdateVideoTracks(currentVideoTracks, exoPlayer.trackSelectionParameters.maxVideoWidth)
        viewModel.tempUpdateSubtitles(currentSubtitles)
    }
}
