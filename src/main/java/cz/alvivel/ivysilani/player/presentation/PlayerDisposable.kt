/*
 * Releases the ExoPlayer when the Compose effect leaves composition, after detaching the event
 * listener.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposable(private val exoPlayer: ExoPlayer, private val listener: PlayerEventListener) :
    DisposableEffectResult {
    override fun dispose() {
        // The listener is removed before release so that it gets no callbacks from a player that
        // is shutting down.
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
