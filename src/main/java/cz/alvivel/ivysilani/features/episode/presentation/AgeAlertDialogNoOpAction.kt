/*
 * A single shared stateless function object that does nothing when invoked.
 */
package cz.alvivel.ivysilani.features.episode.presentation

internal object AgeAlertDialogNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
