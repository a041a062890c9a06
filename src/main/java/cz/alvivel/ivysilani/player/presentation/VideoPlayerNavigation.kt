/*
 * Callbacks the video player raises for navigation and mode changes. Every method has an empty
 * default body, so an implementer overrides only the events it handles, and any unhandled request
 * does nothing.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.media3.common.Tracks

import cz.alvivel.ivysilani.player.domain.PlaybackSegment

interface VideoPlayerNavigation {
    fun onAudioTrackChangeRequest(audioTrack: Tracks.Group) {}
    fun onOpenSettingsClick() {}
    fun onRotateRequest() {}
    fun onPipRequest() {}
    fun onAudioOnlyRequest(position: Long? = null) {}
    fun onPlayerClose() {}
    fun onPlayerEnd() {}
    fun onPlayNext(episodeId: String) {}
    fun onDontPlayNext() {}
    fun onOpenIndexes(indexes: List<PlaybackSegment>) {}
    fun onLiveSeekBack(videoTimeMs: Long?) {}
    fun onTimeshiftSeekForward(videoTimeMs: Long?) {}
}
