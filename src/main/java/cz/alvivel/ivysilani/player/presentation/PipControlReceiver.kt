package cz.alvivel.ivysilani.player.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.media3.common.Player

/**
 * Turns picture-in-picture broadcasts into playback commands; a null player makes every command a
 * no-op.
 */
class PipControlReceiver(private val player: Player?) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == "ACTION_PIP_CONTROL") {
            // Code 1 plays, 2 pauses; a missing extra reads as 0 and is ignored.
            when (intent.getIntExtra("control_type", 0)) {
                1 -> player?.play()
                2 -> player?.pause()
            }
        }
    }

}
