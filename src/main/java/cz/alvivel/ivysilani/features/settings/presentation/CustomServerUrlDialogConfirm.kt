package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.runtime.MutableState

/**
 * Confirm button action of the custom server URL dialog.
 *
 * Captures two references — [onSubmit] and [url].
 */
internal class CustomServerUrlDialogConfirm(
    private val onSubmit: (String) -> Unit,
    private val url: MutableState<String>,
) : () -> Unit {
    /**
     * Forwards the current `url` value to [onSubmit].
     */
    override fun invoke() = onSubmit(url.value)
}
