package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.runtime.MutableState

/**
 * Value-change callback of the custom server URL text field.
 */
internal class CustomServerUrlDialogUrlChanged(
    private val url: MutableState<String>,
) : (String) -> Unit {
    /**
     * Stores each newly typed value in [url].
     */
    override fun invoke(value: String) {
        url.value = value
    }
}
