package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/*
 * Press callback that expands the video card's contextual menu.
 */
internal class VideoCardPressExpand(
    private val expanded: MutableState<Boolean>,
) : (Offset) -> Unit {
    /**
     * The press position is ignored; a press anywhere on the card opens the menu.
     */
    override fun invoke(offset: Offset) {
        expanded.value = true
    }
}
