package cz.alvivel.ivysilani.player.events

/**
 * Called by LifecycleAwareTimer on every tick, on the timer's background thread.
 */
internal fun interface TimerCallback {
    fun onTick()
}
