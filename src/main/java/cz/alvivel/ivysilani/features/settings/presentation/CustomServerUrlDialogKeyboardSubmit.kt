package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

/**
 * Keyboard action of the custom server URL field; the scope is ignored and the current url is read
 * on each call.
 */
internal class CustomServerUrlDialogKeyboardSubmit(
    private val onSubmit: (String) -> Unit,
    private val url: MutableState<String>,
) : (KeyboardActionScope) -> Unit {
    /** Keyboard `Done` and the confirm button share the same submit path. */
    override fun invoke(scope: KeyboardActionScope) = onSubmit(url.value)
}
