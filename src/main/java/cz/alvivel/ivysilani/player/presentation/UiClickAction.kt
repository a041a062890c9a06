/*
 * Click callback that forwards each invocation to the onUiClick handler of the UI actions.
 */
package cz.alvivel.ivysilani.player.presentation

internal class UiClickAction(
    private val videoPlayerUiActions: VideoPlayerUiActions,
) : () -> Unit {
    override fun invoke() {
        videoPlayerUiActions.onUiClick()
    }
}
