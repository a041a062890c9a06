package cz.alvivel.ivysilani.player.presentation

/**
 * Lifecycle calls that the host of a player (a screen or a composable) forwards to the object that
 * owns the player's managers.
 */
interface PlayerHostLifeCycleDelegate {
    fun onLifecycleResume()
    fun onLifecyclePause()
    fun onLifecycleDestroy()
}
