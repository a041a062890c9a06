/*
 * A click callback that closes a menu by setting its shared expanded state to false.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.runtime.MutableState

internal class CollapseMenuAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
