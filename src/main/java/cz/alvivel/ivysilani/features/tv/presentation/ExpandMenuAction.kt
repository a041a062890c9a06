/*
 * A click callback that opens a menu by setting its shared expanded state to true.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.runtime.MutableState

internal class ExpandMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
