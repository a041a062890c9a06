/*
 * Wraps a lambda in a named () -> Unit class that forwards each invocation to it.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

internal class ResultDialogOnClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
