package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.session.MediaController

import cz.alvivel.ivysilani.player.service.AudioServiceConnection

/**
 * [DisposableEffectResult] wrapper that removes the [IsPlayingListener] from the controller
 * and tears down the [serviceConnection] when the composable leaves the composition.
 */
internal class ControllerListenerDisposable(
    private val controller: MediaController?,
    private val listener: IsPlayingListener,
    private val serviceConnection: AudioServiceConnection,
) : DisposableEffectResult {
    override fun dispose() {
        // A null controller only skips listener removal; the service connection is still torn down
        // either way.
        controller?.removeListener(listener)
        serviceConnection.onLifecycleDestroy()
    }
}
