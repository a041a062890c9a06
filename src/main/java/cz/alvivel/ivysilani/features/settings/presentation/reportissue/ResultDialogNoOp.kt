/*
 * Singleton () -> Unit that does nothing, for dialog actions that need no response.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

internal object ResultDialogNoOp : () -> Unit {
    override fun invoke() {
        // intentionally empty
    }
}
