/*
 * Animates the shared program list to an index fixed at construction.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToIndexAction(
    private val coroutineScope: CoroutineScope,
    private val uiState: UiState,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // animateScrollToItem suspends until the animation ends, so it is launched in the given
        // scope.
        coroutineScope.launch {
            uiState.programLazyListState.animateScrollToItem(index = index)
        }
    }
}
