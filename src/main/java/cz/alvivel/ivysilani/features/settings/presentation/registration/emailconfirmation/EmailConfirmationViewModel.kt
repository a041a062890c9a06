/*
 * Holds the email-confirmation screen state and resends the registration email. The state starts
 * with the email, the optional parent mail and the code. A resend moves it through Loading to
 * Loaded or Error, and clearing sets Idle.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.features.settings.domain.usecase.ResendRegistrationEmailUseCase
import cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation.model.EmailConfirmationScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import kotlinx.coroutines.launch

class EmailConfirmationViewModel(
    email: String,
    parentMail: String?,
    code: String,
    private val resendRegistrationEmailUseCase: ResendRegistrationEmailUseCase,
) : BaseStateViewModel<EmailConfirmationScreenState>(
    EmailConfirmationScreenState(
        email = email,
        parentMail = parentMail,
        code = code
    )
) {

    /**
     * The coroutine runs in viewModelScope, so it ends when the view model is cleared, and the
     * code is read from the current screen state.
     */
    fun resendRegistrationEmail() {
        viewModelScope.launch {
            updateState { copy(resendRegistrationEmailDataState = State.Loading) }
            try {
                val data = resendRegistrationEmailUseCase.invoke(screenState.code)
                updateState { copy(resendRegistrationEmailDataState = State.Loaded(data)) }
            } catch (ex: Exception) {
                // Any Exception from the use case is stored in Error and not rethrown.
                updateState { copy(resendRegistrationEmailDataState = State.Error(ex)) }
            }
        }
    }

    /**
     * Setting Idle drops the last Loaded or Error result, so the screen no longer sees it.
     */
    fun clearResendRegistrationEmailState() {
        updateState {
            copy(resendRegistrationEmailDataState = State.Idle)
        }
    }
}
