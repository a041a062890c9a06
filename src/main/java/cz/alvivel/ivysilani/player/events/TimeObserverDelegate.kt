/*
 * Receives position and duration ticks; the empty default body lets implementers skip overriding
 * it.
 */
package cz.alvivel.ivysilani.player.events

internal interface TimeObserverDelegate {

    fun onPlayerTick(
        position: Long,
        duration: Long,
    ) {}
}
