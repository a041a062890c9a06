/*
 * Drives a change-password form. Each edit is stored in the SavedStateHandle, checked against a
 * six-character minimum and copied into the screen state the UI observes. Submitting runs the
 * update use case in viewModelScope: it switches the common state to Loading and back to Idle,
 * sends a wrong-current-password error to its own dialog state and other exceptions to the common
 * error state. Analytics events mark the first new-password edit, submission, success and the
 * wrong-old-password error.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.UpdateUserPasswordInput
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserPasswordUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.model.ChangePasswordInputs
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.model.ChangePasswordScreenState
import cz.alvivel.ivysilani.shared.analytics.events.ChangePasswordErrorEvent
import cz.alvivel.ivysilani.shared.analytics.events.ChangePasswordStartEvent
import cz.alvivel.ivysilani.shared.analytics.events.ChangePasswordSubmittedEvent
import cz.alvivel.ivysilani.shared.analytics.events.ChangePasswordSuccessEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val updateUserPasswordUseCase: UpdateUserPasswordUseCase,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<ChangePasswordScreenState>(ChangePasswordScreenState()) {
    /**
     * Backed by the SavedStateHandle, not a field, so the typed value survives process recreation;
     * it reads as an empty string before anything is stored.
     */
    var currentPassword: String
        get() = savedStateHandle[KEY_CURRENT_PASSWORD] ?: ""
        set(v) { savedStateHandle[KEY_CURRENT_PASSWORD] = v }

    var newPassword: String
        get() = savedStateHandle[KEY_NEW_PASSWORD] ?: ""
        set(v) { savedStateHandle[KEY_NEW_PASSWORD] = v }

    /**
     * Kept in the SavedStateHandle so that ChangePasswordStartEvent is logged only once, even when
     * the screen is restored.
     */
    var newPasswordInteracted: Boolean
        get() = savedStateHandle[KEY_NEW_PASSWORD_INTERACTED] ?: false
        set(v) { savedStateHandle[KEY_NEW_PASSWORD_INTERACTED] = v }

    fun onCurrentPasswordChange(currentPassword: String) {
        // This must be stored before validation, because validateOldPassword reads the property
        // and not the parameter.
        this.currentPassword = currentPassword
        validateOldPassword()
        updateState { copy(changePasswordInputs = changePasswordInputs.copy(currentPassword = currentPassword)) }
    }

    fun onNewPasswordChange(newPassword: String) {
        // As with the current password, this is stored first because validateNewPassword reads the
        // property.
        this.newPassword = newPassword
        validateNewPassword()
        updateState { copy(changePasswordInputs = changePasswordInputs.copy(newPassword = newPassword)) }
        if (!this.newPasswordInteracted) {
            this.newPasswordInteracted = true
            analyticsService.logEvent(event = ChangePasswordStartEvent())
        }
    }

    fun updateUserPassword() {
        // Only the new password's length gates submission; below six characters the call returns
        // without touching state.
        if (newPassword.length >= 6) {
            analyticsService.logEvent(event = ChangePasswordSubmittedEvent())
            updateState { copy(commonScreenState = State.Loading) }

            viewModelScope.launch {
                try {
                    val updateUserPasswordInput = UpdateUserPasswordInput(currentPassword, newPassword)
                    val passwordUpdated = updateUserPasswordUseCase(updateUserPasswordInput)
                    // A false result is still stored as Loaded(false); it only skips the success
                    // event.
                    updateState { copy(commonScreenState = State.Idle, changePasswordState = State.Loaded(passwordUpdated)) }
                    if (passwordUpdated) {
                        analyticsService.logEvent(event = ChangePasswordSuccessEvent())
                    }
                } catch (e: PasswordNotMatchOldException) {
                    // Loading is cleared first, so the spinner does not stay behind the dialog
                    // that asks about the old password.
                    updateState { copy(commonScreenState = State.Idle) }
                    updateState { copy(passwordMatchOldState = State.Error(e)) }
                    analyticsService.logEvent(event = ChangePasswordErrorEvent(e))
                } catch (e: Exception) {
                    // The second update overwrites this Idle, so the net common state is Error(e).
                    updateState { copy(commonScreenState = State.Idle) }
                    updateState { copy(commonScreenState = State.Error(e)) }
                }
            }
        }
    }

    private fun validateOldPassword(): Boolean {
        var validated = true
        // validated is set inside the lambda, so the returned value is right only if updateState
        // runs the block before returning. For example, "abcde" sets the length error and returns
        // false, while "abcdef" clears the error.
        updateState {
            copy(
                changePasswordInputs = changePasswordInputs.copy(
                    passwordError = if (currentPassword.length < 6) {
                        validated = false
                        R.string.my_ct_edit_profile_password_length
                    } else {
                        null
                    }
                )
            )
        }

        return validated
    }

    private fun validateNewPassword(): Boolean {
        var validated = true
        // This mirrors validateOldPassword but writes newPasswordError, so each field shows its
        // own message.
        updateState {
            copy(
                changePasswordInputs = changePasswordInputs.copy(
                    newPasswordError = if (newPassword.length < 6) {
                        validated = false
                        R.string.my_ct_edit_profile_password_length
                    } else {
                        null
                    }
                )
            )
        }

        return validated
    }

    fun closePasswordMatchOldDialog() {
        // Setting Idle dismisses the dialog driven by the Error state.
        updateState { copy(passwordMatchOldState = State.Idle) }
    }

    fun clearCommonDialog() {
        updateState { copy(commonScreenState = State.Idle) }
    }

    companion object {
        /**
         * These keys name the SavedStateHandle entries; renaming one loses values saved under the
         * old key.
         */
        private const val KEY_CURRENT_PASSWORD = "current_password"
        private const val KEY_NEW_PASSWORD = "new_password"
        private const val KEY_NEW_PASSWORD_INTERACTED = "new_password_interacted"
    }
}
