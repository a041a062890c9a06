/*
 * Creates a new Compose mutable state on each call, always starting at tab index 0.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TabIndexStateFactory : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
