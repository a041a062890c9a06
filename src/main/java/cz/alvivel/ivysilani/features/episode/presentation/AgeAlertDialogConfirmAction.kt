/*
 * Wraps the confirm click callback as a function object, and invoking it just runs that callback.
 */
package cz.alvivel.ivysilani.features.episode.presentation

internal class AgeAlertDialogConfirmAction(
    private val onConfirmButtonClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onConfirmButtonClick()
    }
}
