package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/**
 * Lightweight [Player.Listener] that writes into the supplied state whether the player
 * is playing or set to play when ready.
 */
internal class IsPlayingListener(private val isPlaying: MutableState<Boolean>) : Player.Listener {

    /**
     * Counts playWhenReady as playing, so buffering or waiting to start still shows the playing
     * state.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        setIsPlaying(isPlaying, player.isPlaying || player.playWhenReady)
    }
}
