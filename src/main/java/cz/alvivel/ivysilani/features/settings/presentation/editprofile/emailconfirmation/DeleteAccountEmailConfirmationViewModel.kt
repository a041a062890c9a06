/*
 * Drives the account-deletion email confirmation screen, keeping separate logout and resend
 * request states inside one screen state that is changed only through updateState from
 * BaseStateViewModel. Each action sets Loading, runs its use case in viewModelScope, then stores
 * Loaded or the caught exception as Error. clearResendEmailState returns the resend state to Idle.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation.model.DeleteAccountEmailConfirmationScreenState
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import kotlinx.coroutines.launch

class DeleteAccountEmailConfirmationViewModel(
  private val logoutUserUseCase: LogoutUserUseCase,
  private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
  private val analyticsService: AnalyticsService,
) : BaseStateViewModel<DeleteAccountEmailConfirmationScreenState>(DeleteAccountEmailConfirmationScreenState()) {

  fun logoutUser() {
    updateState { copy(logoutState = State.Loading) }
    viewModelScope.launch {
      try {
        logoutUserUseCase()
        // Loaded(true) is stored only when the logout use case returns without throwing, and its
        // return value is not used.
        updateState { copy(logoutState = State.Loaded(true)) }
      } catch (e: Exception) {
        updateState { copy(logoutState = State.Error(e)) }
      }
    }
  }

  fun resendDeleteEmail() {
    viewModelScope.launch {
      updateState { copy(resendState = State.Loading) }
      try {
        // Resending the confirmation email calls the account deletion use case again. A false
        // result is handled the same way as a thrown exception.
        val response = deleteUserAccountUseCase()
        if (!response) throw IllegalStateException("Account deletion request failed")
        // The response is always true here, because a false result has already thrown above.
        updateState { copy(resendState = State.Loaded(response)) }
      } catch (e: Exception) {
        updateState { copy(resendState = State.Error(e)) }
      }
    }
  }
  /**
   * Resets the resend state to Idle so that a finished Loaded or Error result no longer stays in
   * the screen state.
   */
  fun clearResendEmailState() {
    updateState { copy(resendState = State.Idle) }
  }
}
