/*
 * Copies the player's play state into a Compose MutableState after each batch of player events.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class PlayerStateListener(
    private val isPlayingState: MutableState<Boolean>
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        // playWhenReady counts too, so a paused-for-buffering player still reads as playing.
        isPlayingState.value = player.isPlaying || player.playWhenReady
    }
}
