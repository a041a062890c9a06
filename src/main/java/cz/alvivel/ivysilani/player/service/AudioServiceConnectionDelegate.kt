package cz.alvivel.ivysilani.player.service

import androidx.media3.exoplayer.ExoPlayer

/**
 * Told when the audio-only connection has a player to prepare, and when it has lost it.
 */
internal interface AudioServiceConnectionDelegate {
    fun onConnected(connection: AudioServiceConnection, player: ExoPlayer)
    fun onDisconnected(connection: AudioServiceConnection)
}
