/*
 * Focus listener for a field in the registration list that scrolls the shared lazy list state
 * whenever the field gains focus; losing focus is ignored.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusChangeHandler(private val coroutineScope: CoroutineScope, private val columnState: LazyListState) : (FocusState) -> Unit {
    override fun invoke(focusChangedState: FocusState) {
        if (focusChangedState.isFocused) {
            // The scroll animation suspends, so it runs in a coroutine launched in the given
            // scope, and each new focus gain starts another one.
            coroutineScope.launch {
                // Scroll the list to item 9 when the field gains focus
                columnState.animateScrollToItem(9)
            }
        }
    }
}
