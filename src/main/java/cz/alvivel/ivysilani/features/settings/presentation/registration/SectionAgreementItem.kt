/*
 * Adapter that lets the agreement section act as a lazy-list item body by passing the view model,
 * screen state and navigation given at construction to SectionAgreement, while ignoring the item
 * scope.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState

class SectionAgreementItem(private val viewModel: RegistrationViewModel, private val screenState: RegistrationScreenState, private val registrationNavigation: RegistrationNavigation) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SectionAgreement(viewModel, screenState, registrationNavigation)
    }
}
