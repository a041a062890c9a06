/*
 * Reads the player's position and content duration once per second on the main thread and passes
 * them to the delegate. The loop starts in the constructor and reschedules itself on each tick. It
 * stops once the weakly held player is gone, and release drops the delegate and removes the
 * pending tick.
 */
package cz.alvivel.ivysilani.player.events

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import java.lang.ref.WeakReference
import timber.log.Timber

internal class PlayerTimerObserver(
    private val playerReference: WeakReference<ExoPlayer>,
    private var delegateReference: TimeObserverDelegate?,
) {

    private val handler = Handler(Looper.getMainLooper())

    private val updateProgressAction = Runnable { updateProgress() }

    init {
        updateProgress()
    }

    private fun updateProgress() {
        val player = playerReference.get()
        val delegate = delegateReference
        if (player == null) {
            Timber.d("PlayerTimerObserver: Player reference lost, stopping updates.")
            return
        }
        val position = player.currentPosition
        val duration = player.contentDuration
        if (delegate == null) {
            Timber.d("PlayerTimerObserver: Delegate reference lost, stopping updates.")
        } else {
            delegate.onPlayerTick(
                position = position,
                duration = duration,
            )
        }
        // Removing before posting keeps at most one tick queued, even if updateProgress runs again
        // while one is pending.
        handler.removeCallbacks(updateProgressAction)
        handler.postDelayed(updateProgressAction, UPDATE_TIME)
    }

    fun release() {
        delegateReference = null
        handler.removeCallbacks(updateProgressAction)
    }

    companion object {
        private const val UPDATE_TIME = 1_000L
    }
}
