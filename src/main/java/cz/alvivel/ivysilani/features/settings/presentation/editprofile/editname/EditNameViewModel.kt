/*
 * Runs the edit-name form for a user profile. The two name strings are kept in SavedStateHandle,
 * while validation errors and load/submit status are kept in EditNameScreenState through
 * updateState. loadUserData fills both stores from a User. The change handlers store each edit and
 * revalidate it. updateUserNames validates, logs an analytics event, then calls the update use
 * case in viewModelScope. Validation errors are string resource ids on editNameInputs, and null
 * means the field is valid.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.UpdateUserInformationInput
import cz.alvivel.ivysilani.features.settings.domain.model.User
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname.model.EditNameScreenState
import cz.alvivel.ivysilani.shared.analytics.events.ChangeNameSubmittedEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.networking.NetworkError
import cz.alvivel.ivysilani.shared.networking.NetworkException
import kotlinx.coroutines.launch

class EditNameViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val updateUserInformationUseCase: UpdateUserInformationUseCase,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<EditNameScreenState>(EditNameScreenState()) {

    /**
     * Backed by savedStateHandle rather than a field, so the typed text outlives the ViewModel's
     * in-memory state. Reads give "" when nothing is stored under KEY_FIRST_NAME.
     */
    var firstName: String
        get() = savedStateHandle[KEY_FIRST_NAME] ?: ""
        set(value) {
            savedStateHandle[KEY_FIRST_NAME] = value
        }

    /**
     * Same saved-state backing as firstName, under KEY_LAST_NAME. The validators and the submitted
     * input read these properties, not editNameInputs.
     */
    var lastName: String
        get() = savedStateHandle[KEY_LAST_NAME] ?: ""
        set(value) {
            savedStateHandle[KEY_LAST_NAME] = value
        }

    /**
     * A null last name is stored as empty, and any exception here turns commonScreenState into an error.
     */
    fun loadUserData(user: User) {
        try {
            firstName = user.userInformation.firstName
            lastName = user.userInformation.lastName ?: ""

            // Both stores are written here: the properties above feed validation and submission,
            // and editNameInputs feeds what the screen shows.
            updateState {
                copy(
                    editNameInputs = this.editNameInputs.copy(
                        firstName = user.userInformation.firstName,
                        lastName = user.userInformation.lastName ?: "",
                    ),
                )
            }

            // Marks loading as finished, with an empty string as the Loaded payload.
            updateState {
                copy(
                    commonScreenState = State.Loaded(""),
                )
            }
        } catch (e: Exception) {
            updateState {
                copy(
                    commonScreenState = State.Error(e),
                )
            }
        }
    }

    fun updateUserNames() {
        // Because areNamesValid uses &&, a failing first name skips validateLastName, so
        // lastNameError keeps its previous value. Nothing is logged or sent unless both checks
        // pass.
        if (areNamesValid()) {
            analyticsService.logEvent(ChangeNameSubmittedEvent())
            viewModelScope.launch {
                // Loading is set inside the coroutine, before the suspendable use case call.
                updateState {
                    copy(
                        commonScreenState = State.Loading,
                    )
                }

                try {
                    val success = updateUserInformationUseCase.invoke(
                        UpdateUserInformationInput(firstName, lastName),
                    )

                    // A result goes to updateUserNameState but a failure goes to commonScreenState,
                    // so observers must watch both fields.
                    updateState {
                        // On success commonScreenState goes back to Idle, which clears Loading.
                        copy(commonScreenState = State.Idle, updateUserNameState = State.Loaded(success))
                    }
                } catch (e: Exception) {
                    if (e is NetworkException) {
                        val isGeneralError = e.error is NetworkError.General
                    }

                    updateState {
                        copy(commonScreenState = State.Error(e))
                    }
                }
            }
        }
    }

    fun onFirstNameChange(firstName: String) {
        // The property is set before validating because validateFirstName reads firstName from
        // saved state, not from the parameter.
        this.firstName = firstName
        validateFirstName()

        updateState {
            copy(
                editNameInputs = this.editNameInputs.copy(firstName = firstName),
            )
        }
    }

    fun onLastNameChange(lastName: String) {
        // Same ordering as onFirstNameChange: store first, then validate the stored value.
        this.lastName = lastName
        validateLastName()

        updateState {
            copy(
                editNameInputs = this.editNameInputs.copy(lastName = lastName),
            )
        }
    }

    /**
     * The blank check runs before the length check. For example, "  " gives the blank error, "A"
     * (length 1) gives the short error, and "Jo" gives null and returns true. The flag is set
     * inside the updateState lambda, so the result holds only if that lambda has run by the
     * return.
     */
    private fun validateFirstName(): Boolean {
        var validatorsPassed = true
        updateState {
            copy(
                editNameInputs = this.editNameInputs.copy(
                    firstNameError = if (firstName.isBlank()) {
                        validatorsPassed = false
                        R.string.my_ct_registration_error_first_name_blank
                    } else if (firstName.length < 2) {
                        validatorsPassed = false
                        R.string.my_ct_registration_error_first_name_short
                    } else null,
                ),
            )
        }

        return validatorsPassed
    }

    /**
     * Returns false only for a one-character last name. For example, "K" sets the short error,
     * while "" and "Ko" clear lastNameError.
     */
    private fun validateLastName(): Boolean {
        var validatorsPassed = true
        updateState {
            copy(
                editNameInputs = this.editNameInputs.copy(
                    // Last name may be empty, but a single character is rejected
                    lastNameError = if (lastName.length in 1..1) {
                        validatorsPassed = false
                        R.string.my_ct_registration_error_last_name_short
                    } else null,
                ),
            )
        }

        return validatorsPassed
    }

    private fun areNamesValid(): Boolean =
        validateFirstName() && validateLastName()

    /**
     * Keys under which the two names are kept in savedStateHandle.
     */
    companion object {
        private const val KEY_FIRST_NAME = "first_name"
        private const val KEY_LAST_NAME = "last_name"
    }
}
