/*
 * Wraps the dismiss click callback as a function object, and invoking it just runs that callback.
 */
package cz.alvivel.ivysilani.features.episode.presentation

internal class AgeAlertDialogDismissAction(
    private val onDismissButtonClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissButtonClick()
    }
}
