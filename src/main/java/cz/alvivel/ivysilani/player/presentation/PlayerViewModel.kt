/*
 * Holds player-screen state and persists the playback position across process recreation. Playback
 * metadata, a pending seek position and the picture-in-picture and playing flags live in
 * observable holders, the two flags behind read-only LiveData getters with setters. The position
 * is saved in the SavedStateHandle under one key as a parcelable SavedPlaybackState, through a
 * read-modify-write helper. The open no-op methods are hooks for subclasses.
 */
package cz.alvivel.ivysilani.player.presentation

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.SubtitleTrack
import cz.alvivel.ivysilani.player.domain.VideoTrack

import kotlinx.coroutines.flow.MutableStateFlow

open class PlayerViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val currentPlaybackMetadata = MutableLiveData<PlaybackMetadata?>(null)

    val videoSeekRequestPositionMs = mutableStateOf<Long?>(null)

    private val _isInPip = MutableLiveData(false)

    /**
     * Returns the mutable backing field typed as LiveData, so callers can observe it but only
     * setPipStatus can change it.
     */
    fun isInPip(): LiveData<Boolean> {
        return _isInPip
    }

    private val _isPlaying = MutableLiveData(false)

    fun isPlaying(): LiveData<Boolean> {
        return _isPlaying
    }

    var surviveFollowingOnDestroyEvent = false

    private val _playerStateStream: MutableStateFlow<PlayerUiState> =
        MutableStateFlow(PlayerUiState())

    companion object {
        private const val KEY_PLAYBACK_STATE = "playback_state"
    }

    data class PlayerUiState(
        val timeShiftFakeTime: Long = 0,
    )

    data class SavedPlaybackState(
        val positionMs: Long? = null,
        val videoIndex: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Each nullable field is written as an int flag (1 present, 0 absent) followed by its
         * value only when present. For example, positionMs=5000 and videoIndex=null write 1,
         * 5000L, 0. createFromParcel must read in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                if (positionMs != null) {
                    writeInt(1)
                    writeLong(positionMs)
                } else {
                    writeInt(0)
                }
                if (videoIndex != null) {
                    writeInt(1)
                    writeInt(videoIndex)
                } else {
                    writeInt(0)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<SavedPlaybackState> {

            override fun createFromParcel(source: Parcel): SavedPlaybackState {
                val positionMs = if (source.readInt() == 0) null else source.readLong()
                val videoIndex = if (source.readInt() == 0) null else source.readInt()
                return SavedPlaybackState(
                    positionMs,
                    videoIndex
                )
            }

            override fun newArray(size: Int): Array<out SavedPlaybackState?> =
                arrayOfNulls(size)
        }

    }

    /**
     * Falls back to a state with both fields null when nothing has been saved yet.
     */
    internal fun getSavedPlaybackState(): SavedPlaybackState {
        return savedStateHandle.get<SavedPlaybackState>(KEY_PLAYBACK_STATE)
            ?: SavedPlaybackState()
    }

    /**
     * Only positionMs changes here, and copy carries videoIndex over from the stored state.
     */
    open fun saveLatestPosition(contentIndex: Int, positionMs: Long, contentDurationMs: Long) {
        updateSavedPlaybackState { savedState ->
            savedState.copy(
                positionMs = positionMs
            )
        }
    }

    /**
     * Reads the current state, applies the block and writes the result back, so fields the block
     * leaves alone keep their stored values.
     */
    private fun updateSavedPlaybackState(updateBlock: (SavedPlaybackState) -> SavedPlaybackState) {
        val savedState = getSavedPlaybackState()
        savedStateHandle[KEY_PLAYBACK_STATE] = updateBlock.invoke(savedState)
    }

    fun setPipStatus(status: Boolean) {
        _isInPip.value = status
    }

    fun setIsPlaying(status: Boolean) {
        _isPlaying.value = status
    }

    /**
     * These have empty bodies here, so they do nothing unless a subclass overrides them.
     */
    open fun tempUpdateVideoTracks(videoTracks: List<VideoTrack>, playerMaxWidth: Int) {}
    open fun tempUpdateAudioTracks(audioTracks: List<AudioTrack>) {}
    open fun tempUpdateSubtitles(subtitlesTracks: List<SubtitleTrack>) {}
    open fun setPlayerError(error: Exception) {}
    open fun recordUnhandledPlayerException(error: Exception) {}
    open fun updatePlaybackMetadata(videoTimeMs: Long) {}
    open fun updatePlaybackSpeed(speed: Float) {}
    open fun downloadCurrentBroadcast() {}
    open fun close() {}


}
