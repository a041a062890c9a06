/*
 * Callback with no arguments that performs no action when invoked.
 */
package cz.alvivel.ivysilani.player.presentation

internal data object PlayerSliderNoOp : () -> Unit {
    override fun invoke() = Unit
}
