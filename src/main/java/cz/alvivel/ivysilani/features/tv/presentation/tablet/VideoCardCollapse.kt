package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.runtime.MutableState

/*
 * Callback that collapses the video card's contextual menu.
 */
internal class VideoCardCollapse(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Sets false unconditionally, so repeated calls leave the menu collapsed.
     */
    override fun invoke() {
        expanded.value = false
    }
}
