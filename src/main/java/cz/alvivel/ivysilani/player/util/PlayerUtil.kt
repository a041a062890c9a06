/*
 * Helpers that change Media3 track selection and decide how seek, seek-finished and resume actions
 * behave for LIVE, TIMESHIFT and VOD media. Each track helper copies the player's current
 * trackSelectionParameters, changes one track type and assigns the result back, so settings for
 * other types are kept. The resolve functions compare timeshiftFakeTime with 10980000 ms. They
 * then either move the player directly or hand off to VideoPlayerNavigation, and report new fake
 * times through the caller's callback.
 */
package cz.alvivel.ivysilani.player.util

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

import cz.alvivel.ivysilani.player.domain.MediaType
import cz.alvivel.ivysilani.player.domain.MediaType.Companion.getSeekMsValue
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.player.presentation.VideoPlayerNavigation

import java.util.Locale

object PlayerUtil {
    val allowedHeights = listOf(180, 288, 360, 404, 540, 576, 720, 1080)
    val allowedVideoHeights: List<Int>
        get() = allowedHeights
    /**
     * Builds a new map on every read. Heights are paired both ways (180 with 288, 360 with 404,
     * 540 with 576), and 720 and 1080 have no entry, so a lookup for them returns null.
     */
    val allowedConversions: Map<Int, Int>
        get() = mapOf(
            180 to 288,
            288 to 180,
            360 to 404,
            404 to 360,
            540 to 576,
            576 to 540,
        )

    /**
     * Walks every audio group of the current tracks and turns each track's language code into a
     * display name through Locale. A null language becomes the text "null" first, and a null
     * player visits nothing.
     */
    fun getAudioTracks(player: Player?) {
        val readyTracks = player?.currentTracks
        val overriding = mutableListOf<Tracks.Group>()
        val audioTracks = mutableListOf<String?>()
        readyTracks?.groups?.forEach { group ->
            if (group.type == C.TRACK_TYPE_AUDIO) {
                overriding.add(group)
                repeat(group.length) { i ->
                    val isSupported = group.isTrackSupported(i)
                    val isSelected = group.isTrackSelected(i)
                    val format = group.getTrackFormat(i)
                    val language = Locale(format.language.toString())
                    val languageShortcut = language.displayLanguage
                    audioTracks.add(languageShortcut)
                }
            }
        }
    }

    /**
     * A null group throws NullPointerException. The override pins track 0 of the group and
     * replaces any earlier audio override, while audioDisabled switches the whole audio type off
     * or on.
     */
    fun setAudioTrack(player: Player, audioTrackGroup: Tracks.Group?, audioDisabled: Boolean) {
        val mediaTrackGroup = audioTrackGroup?.mediaTrackGroup!!
        val trackSelectionParameters =
            player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, audioDisabled)
                .setOverrideForType(
                    TrackSelectionOverride(mediaTrackGroup, 0),
                )
                .build()
        player.trackSelectionParameters = trackSelectionParameters
    }

    /**
     * videoTrack.position is used as the track index inside the group, so it must be a valid index
     * there. A null group throws NullPointerException.
     */
    fun setVideoQuality(player: Player, videoTrackGroup: Tracks.Group?, videoTrack: VideoTrack) {
        val mediaTrackGroup = videoTrackGroup?.mediaTrackGroup!!
        val trackSelectionParameters =
            player.trackSelectionParameters.buildUpon()
                .setOverrideForType(
                    TrackSelectionOverride(mediaTrackGroup, videoTrack.position),
                )
                .build()
        player.trackSelectionParameters = trackSelectionParameters
    }

    /**
     * Works like setAudioTrack but for text: it pins track 0 of the group and sets whether the
     * text type is disabled.
     */
    fun setSubtitleTrack(player: Player, textTrackGroup: Tracks.Group?, textDisabled: Boolean) {
        val mediaTrackGroup = textTrackGroup?.mediaTrackGroup!!
        val trackSelectionParameters =
            player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, textDisabled)
                .setOverrideForType(
                    TrackSelectionOverride(mediaTrackGroup, 0),
                ).build()
        player.trackSelectionParameters = trackSelectionParameters
    }

    /**
     * Only disables the text type; any text override already set stays in the parameters.
     */
    fun disableSubtitles(player: Player) {
        val trackSelectionParameters =
            player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
        player.trackSelectionParameters = trackSelectionParameters
    }

    /**
     * timeDifference is how far timeshiftFakeTime lies below 10980000 ms. The LIVE conditions are
     * tested in order. For example, a fake time of 10930000 gives a difference of 50000, and with
     * currentPosition 10000 the bound is 65000, so the player seeks to 15000.
     */
    fun resolveTimeShiftLiveSeekFinished(
        player: ExoPlayer,
        timeshiftFakeTime: Long,
        videoPlayerNavigation: VideoPlayerNavigation,
        mediaType: MediaType
    ) {
        // 10980000 ms = 3 h 3 min
        val timeDifference = 10980000L - timeshiftFakeTime
        when (mediaType) {
            MediaType.LIVE -> {
                when {
                    timeDifference == 0L -> {
                        player.seekToDefaultPosition()
                    }

                    timeDifference < 75000L - player.currentPosition -> {
                        player.seekTo(75000L - timeDifference - player.currentPosition)
                    }

                    // This check only sees differences that the position-based bound rejected;
                    // those under 180000 navigate with null instead of passing the fake time.
                    timeDifference < 180000L -> {
                        videoPlayerNavigation.onLiveSeekBack(null)
                    }

                    else -> {
                        videoPlayerNavigation.onLiveSeekBack(timeshiftFakeTime)
                    }
                }
            }

            MediaType.TIMESHIFT -> {
                when {
                    // Within 180000 ms of 10980000, playback hands off forward with null.
                    // Otherwise the fake time is used directly as the seek position, and anything
                    // under 5000 is raised to 5000.
                    timeDifference < 180000L -> {
                        videoPlayerNavigation.onTimeshiftSeekForward(null)
                    }

                    timeshiftFakeTime < 5000 -> {
                        player.seekTo(5000)
                    }

                    else -> {
                        player.seekTo(timeshiftFakeTime)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * For LIVE, a positive position just plays. Only at position 0 or below does timeDifference
     * choose between navigating with null and passing the fake time, and play follows navigation
     * in both cases.
     */
    fun resolvePlayResume(
        player: ExoPlayer,
        timeshiftFakeTime: Long,
        videoPlayerNavigation: VideoPlayerNavigation,
        mediaType: MediaType,
        updateTimeshiftFakeTime: (Long) -> Unit,
    ) {
        // 10980000 ms = 3 h 3 min
        val timeDifference = 10980000L - timeshiftFakeTime
        when (mediaType) {
            MediaType.LIVE -> {
                when {
                    player.currentPosition > 0 -> {
                        player.play()
                    }

                    timeDifference < 180000L -> {
                        videoPlayerNavigation.onLiveSeekBack(null)
                        player.play()
                    }

                    else -> {
                        videoPlayerNavigation.onLiveSeekBack(timeshiftFakeTime)
                        player.play()
                    }
                }
            }


            MediaType.TIMESHIFT -> {
                when {
                    player.currentPosition > 5000 -> {
                        player.play()
                    }
                    else -> {
                        // The fake time is set to 5000 before seeking, so it matches the position
                        // the player moves to.
                        updateTimeshiftFakeTime(5000)
                        player.seekTo(5000)
                        player.play()
                    }
                }
            }
            else -> {
                player.play()
            }
        }
    }

    /**
     * For LIVE and TIMESHIFT, the fake time advances by getSeekMsValue only when the player
     * actually steps forward. A step that would pass player.duration instead goes to the live edge
     * or to timeshift forward navigation, and no new fake time is reported.
     */
    fun resolveSeekForwardClick(
        videoPlayerNavigation: VideoPlayerNavigation,
        player: ExoPlayer,
        mediaType: MediaType,
        timeshiftFakeTime: Long,
        returnNewTimeshiftFakeTime: (Long) -> Unit
    ) {
        when (mediaType) {
            MediaType.LIVE -> {
                when {
                    player.currentPosition + mediaType.getSeekMsValue() > player.duration -> {
                        player.seekToDefaultPosition()
                    }

                    else -> {
                        player.seekForward()
                        returnNewTimeshiftFakeTime(timeshiftFakeTime + mediaType.getSeekMsValue())
                    }
                }
            }

            MediaType.TIMESHIFT -> {
                when {
                    player.currentPosition + mediaType.getSeekMsValue() > player.duration -> {
                        videoPlayerNavigation.onTimeshiftSeekForward(null)
                    }

                    else -> {
                        player.seekForward()
                        returnNewTimeshiftFakeTime(timeshiftFakeTime + mediaType.getSeekMsValue())

                    }
                }
            }

            MediaType.VOD -> {
                player.seekForward()
            }

            else -> {}
        }
    }

    fun resolveSeekBackClick(
        videoPlayerNavigation: VideoPlayerNavigation,
        player: ExoPlayer,
        mediaType: MediaType,
        timeshiftFakeTime: Long,
        returnNewTimeshiftFakeTime: (Long) -> Unit
    ) {
        val seekMsValue = mediaType.getSeekMsValue()

        when (mediaType) {
            MediaType.LIVE -> {
                when {
                    // LIVE tests the player position here, whereas TIMESHIFT below tests the fake
                    // time.
                    player.currentPosition - mediaType.getSeekMsValue() < 0 -> {
                        videoPlayerNavigation.onLiveSeekBack(null)
                    }

                    else -> {
                        player.seekBack()
                        returnNewTimeshiftFakeTime(timeshiftFakeTime - mediaType.getSeekMsValue())
                    }
                }
            }

            MediaType.TIMESHIFT -> {
                when {
                    // A step below zero clamps both the reported fake time and the position to
                    // 5000 instead of seeking back; the callback runs before the seek.
                    timeshiftFakeTime - seekMsValue < 0 -> {
                        returnNewTimeshiftFakeTime(5000)
                        player.seekTo(5000)
                    }

                    else -> {
                        player.seekBack()
                        returnNewTimeshiftFakeTime(timeshiftFakeTime - mediaType.getSeekMsValue())
                    }
                }
            }

            MediaType.VOD -> {
                player.seekBack()
            }
            else -> {}
        }
    }


}
