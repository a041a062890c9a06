/*
 * Click callback that, each time it is invoked, tells the view model to clear its
 * user-already-exists state.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

class ClearUserAlreadyExistsClick(private val viewModel: RegistrationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearUserAlreadyExistsState()
    }
}
