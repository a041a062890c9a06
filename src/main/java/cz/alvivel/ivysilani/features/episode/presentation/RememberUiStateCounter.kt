/*
 * Supplies a fresh observable integer state, starting at zero, on each invocation.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RememberUiStateCounter : () -> MutableState<Int> {
    override operator fun invoke() = mutableStateOf(0)
}
