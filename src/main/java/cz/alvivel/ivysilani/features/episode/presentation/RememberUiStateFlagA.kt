/*
 * Supplies a fresh observable boolean state, initially false, each time it is invoked.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RememberUiStateFlagA : () -> MutableState<Boolean> {
    override operator fun invoke() = mutableStateOf(false)
}
