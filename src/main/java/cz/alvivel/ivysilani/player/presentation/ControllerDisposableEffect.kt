/*
 * Cleanup for a Compose DisposableEffect: on disposal it detaches the state listener from the
 * controller, skipped when the controller is null, then signals lifecycle destroy to the audio
 * service connection.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.session.MediaController
import cz.alvivel.ivysilani.player.service.AudioServiceConnection

internal class ControllerDisposableEffect(
    private val controller: MediaController?,
    private val listener: PlayerStateListener,
    private val serviceConnection: AudioServiceConnection
) : DisposableEffectResult {
    override fun dispose() {
        controller?.removeListener(listener)
        serviceConnection.onLifecycleDestroy()
    }
}
