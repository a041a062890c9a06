/*
 * Each invocation flips the shared visibility flag, and writing the MutableState recomposes
 * anything reading it.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.runtime.MutableState

/**
 * Toggles visibility of outlined password field.
 *
 */
private class OutlinedPasswordVisibilityToggle(private val visibility: MutableState<Boolean>) :
    () -> Unit {

    override fun invoke() {
        visibility.value = !visibility.value
    }
}
