/*
 * Turns picture-in-picture control broadcasts into play or pause calls on the given player.
 * Intents with another action or control type are ignored, and so are all intents when the player
 * is null.
 */
package cz.alvivel.ivysilani.player.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.media3.common.Player

class PipControlReceiver(private val player: Player?) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == ACTION_PIP_BROADCAST_CONTROL) {
            when (intent.getIntExtra(EXTRA_CONTROL_TYPE, 0)) {
                EXTRA_CONTROL_PLAY -> player?.play()
                EXTRA_CONTROL_PAUSE -> player?.pause()
            }
        }
    }

}
