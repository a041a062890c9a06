/*
 * Adapter that renders SectionUnder15Age as a lazy-list item. It forwards the view model, the
 * screen state and the shared LazyListState that it holds, and it never reads the item scope
 * argument.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState

class SectionUnder15AgeItem(private val viewModel: RegistrationViewModel, private val screenState: RegistrationScreenState, private val columnState: LazyListState) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionUnder15Age(viewModel, screenState, columnState)
    }
}
