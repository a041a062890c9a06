/*
 * Unregisters a broadcast receiver when the owning Compose effect is disposed, tying its lifetime
 * to composition.
 */
package cz.alvivel.ivysilani.player.presentation

import android.content.BroadcastReceiver
import android.content.Context

import androidx.compose.runtime.DisposableEffectResult

class ReceiverDisposable(private val context: Context, private val receiver: BroadcastReceiver) :
    DisposableEffectResult {
    override fun dispose() {
        // The context must be the one the receiver was registered with.
        context.unregisterReceiver(receiver)
    }
}
