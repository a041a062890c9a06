/*
 * Runs a callback on a background Timer thread, firing at once and then every interval
 * milliseconds, driven by resume and pause calls.
 */
package cz.alvivel.ivysilani.player.events

import java.util.Timer
import java.util.TimerTask

internal class LifecycleAwareTimer(
    private val interval: Long,
    private val callback: TimerCallback,
) {

    private var timer: Timer? = null

    private fun startTimer() {
        // A cancelled Timer cannot be scheduled again, so each start drops the old timer and
        // creates a fresh one.
        timer?.cancel()
        timer = null

        timer = Timer().apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        callback.onTick()
                    }
                },
                0,
                interval,
            )
        }
    }

    private fun discardTimer() {
        timer?.cancel()
    }

    fun onResumed() {
        startTimer()
    }

    fun onPaused() {
        timer?.cancel()
    }

    fun onDestroyed() {
        discardTimer()
    }
}
