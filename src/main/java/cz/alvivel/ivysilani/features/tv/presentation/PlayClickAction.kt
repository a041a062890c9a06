/*
 * Wraps a play callback as a function object that forwards each invocation.
 */
package cz.alvivel.ivysilani.features.tv.presentation

internal class PlayClickAction(
    private val onPlayClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPlayClick()
    }
}
