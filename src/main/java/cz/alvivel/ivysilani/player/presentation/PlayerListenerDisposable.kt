package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Wrapper needed for correct clean up in [DisposableEffect] when `removeListener` needs to be called from the player.
 */
internal class PlayerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: PlaybackStateListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Detaches on leaving composition, so the player stops writing into state that is no
        // longer shown.
        player.removeListener(listener)
    }
}
