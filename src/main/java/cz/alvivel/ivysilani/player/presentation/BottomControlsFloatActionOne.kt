/*
 * Accepts a Float argument, discards it, and has no effect when invoked.
 */
package cz.alvivel.ivysilani.player.presentation

internal data object BottomControlsFloatActionOne : (Float) -> Unit {
    override fun invoke(value: Float) = Unit
}
