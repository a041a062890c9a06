/*
 * Drives the edit-profile screen: logging out, opening and closing the delete-account dialog, and
 * sending the deletion request. Every action changes the single EditProfileScreenState through
 * updateState from BaseStateViewModel. Logout and deletion run their use cases in viewModelScope
 * and move their own state field from Loading to Loaded(true) or Error. Deletion also reports its
 * outcome to AnalyticsService.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.model.EditProfileScreenState
import cz.alvivel.ivysilani.shared.analytics.events.DeleteAccountErrorEvent
import cz.alvivel.ivysilani.shared.analytics.events.DeleteAccountSuccessEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode
import kotlinx.coroutines.launch

/**
 * Keeps logout progress in logoutUserState and account deletion in sendDeleteEmailState, so the
 * two flows report their results separately.
 */
class EditProfileViewModel(
    private val logoutUserUseCase: LogoutUserUseCase,
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    private val analyticsService: AnalyticsService
) : BaseStateViewModel<EditProfileScreenState>(EditProfileScreenState()) {

    fun logout() {
        // Loading is set before the coroutine launches, so the screen shows progress before the
        // use case starts.
        updateState { copy(logoutUserState = State.Loading) }
        viewModelScope.launch {
            try {
                logoutUserUseCase()
                updateState { copy(logoutUserState = State.Loaded(true)) }
            } catch (exception: Exception) {
                // Any Exception from the use case is kept in state, not rethrown, so the screen
                // decides how to show it.
                updateState { copy(logoutUserState = State.Error(exception)) }
            }
        }
    }

    fun onDeleteAccountClick() {
        // Only opens the confirmation dialog; nothing is deleted until
        // deleteAccountConfirmationClick runs.
        updateState { copy(deleteAccountDialogOpen = true) }
    }

    fun onDeleteAccountCanceled() {
        updateState { copy(deleteAccountDialogOpen = false) }
    }

    fun deleteAccountConfirmationClick() {
        viewModelScope.launch {
            updateState { copy(sendDeleteEmailState = State.Loading) }
            try {
                // A false result is handled the same way as a thrown exception; sendDeleteEmailState
                // becomes Loaded(true) only when the call returns true.
                val success = deleteUserAccountUseCase()
                if (success) {
                    // The success event is logged before the state turns Loaded, so both follow
                    // the same true result.
                    analyticsService.logEvent(DeleteAccountSuccessEvent())
                } else {
                    throw IllegalStateException("Account deletion request failed")
                }
                updateState { copy(sendDeleteEmailState = State.Loaded(true)) }
            } catch (exception: Exception) {
                analyticsService.logEvent(
                    DeleteAccountErrorEvent(
                        object : ErrorWithCode {
                            override val message: String
                                get() = exception.message ?: ""
                            override val code: String?
                                get() = null
                        }
                    )
                )
                updateState { copy(sendDeleteEmailState = State.Error(exception)) }
            }
        }
    }

}
