/*
 * Text-change callback that hands each new parent email string to the view model unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

class ParentEmailChange(private val viewModel: RegistrationViewModel) : Function1<String, Unit> {
    override fun invoke(parentEmail: String) {
        viewModel.onParentEmailChange(parentEmail)
    }
}
