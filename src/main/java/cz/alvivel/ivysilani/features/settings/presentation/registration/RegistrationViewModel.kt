/*
 * Keeps the registration form's inputs, per-field errors and submission progress for the screen,
 * and stores every input in the SavedStateHandle so the form can be rebuilt when the ViewModel is
 * recreated. Each onXChange handler writes the new value to the handle, re-runs the validators it
 * affects, and then copies the value into registrationInputs. The validators put a string-resource
 * id into the matching error field, or null when the field is valid. registerUser validates all
 * fields in a fixed order and calls the use case only when every field passes. It drives
 * registrationState from Loading to Loaded or Error and reports duplicate accounts through a
 * separate userExistsState.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import android.util.Patterns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.usecase.RegisterUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.analytics.events.RegistrationErrorEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import kotlinx.coroutines.launch

class RegistrationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val registerUserUseCase: RegisterUserUseCase,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<RegistrationScreenState>(RegistrationScreenState()) {
    /**
     * Fills the initial screen state from the values saved in the handle, so restored input shows
     * up without any handler being called. The properties read below have custom getters and no
     * backing field, so reading them here works even though they are declared after this block.
     */
    init {
        updateState {
            copy(
                registrationInputs = registrationInputs.copy(
                    email = email,
                    password = password,
                    firstName = firstName,
                    lastName = lastName,
                    agreement = agreement,
                    commercialAgreement = agreementCommercial,
                    under15 = under15,
                    parentEmail = parentEmail,
                )
            )
        }
    }

    /**
     * Each of these properties is only a view onto the SavedStateHandle under its key. Unset keys
     * read as "" or false, so a fresh form starts empty and unchecked.
     */
    var email: String
        get() = savedStateHandle[KEY_EMAIL] ?: ""
        set(value) {
            savedStateHandle[KEY_EMAIL] = value
        }

    private var password: String
        get() = savedStateHandle[KEY_PASSWORD] ?: ""
        set(value) {
            savedStateHandle[KEY_PASSWORD] = value
        }

    private var firstName: String
        get() = savedStateHandle[KEY_FIRST_NAME] ?: ""
        set(value) {
            savedStateHandle[KEY_FIRST_NAME] = value
        }

    private var lastName: String
        get() = savedStateHandle[KEY_LAST_NAME] ?: ""
        set(value) {
            savedStateHandle[KEY_LAST_NAME] = value
        }

    private var agreement: Boolean
        get() = savedStateHandle[KEY_AGREEMENT] ?: false
        set(value) {
            savedStateHandle[KEY_AGREEMENT] = value
        }

    private var agreementCommercial: Boolean
        get() = savedStateHandle[KEY_COMMERCIAL] ?: false
        set(value) {
            savedStateHandle[KEY_COMMERCIAL] = value
        }

    var under15: Boolean
        get() = savedStateHandle[KEY_UNDER_15] ?: false
        set(value) {
            savedStateHandle[KEY_UNDER_15] = value
        }

    var parentEmail: String
        get() = savedStateHandle[KEY_PARENT_EMAIL] ?: ""
        set(value) {
            savedStateHandle[KEY_PARENT_EMAIL] = value
        }

    /**
     * The parent-email check compares both addresses, so a change to the child's email must re-run
     * both validators. Otherwise a stale "must differ" error would stay on the parent field.
     */
    fun onEmailChange(email: String) {
        this.email = email

        // Re-validate parent email if registration is for kid as the email must be different in this case
        validateEmail()
        validateParentEmail()
        updateState {
            copy(registrationInputs = registrationInputs.copy(email = email))
        }
    }

    fun onPasswordChange(password: String) {
        this.password = password
        validatePassword()
        updateState {
            copy(registrationInputs = registrationInputs.copy(password = password))
        }
    }

    fun onFirstNameChange(firstName: String) {
        this.firstName = firstName
        validateFirstName()
        updateState {
            copy(registrationInputs = registrationInputs.copy(firstName = firstName))
        }
    }

    fun onLastNameChange(lastName: String) {
        this.lastName = lastName
        validateLastName()
        updateState {
            copy(registrationInputs = registrationInputs.copy(lastName = lastName))
        }
    }

    /**
     * The agreement is not validated on change. Its only check is validateAgreement during
     * submission, which logs the failure but sets no error field.
     */
    fun onAgreementChange(checked: Boolean) {
        this.agreement = checked
        updateState {
            copy(registrationInputs = registrationInputs.copy(agreement = checked))
        }
    }

    fun onCommercialAgreementChange(checked: Boolean) {
        this.agreementCommercial = checked
        validateParentEmail()
        updateState {
            copy(registrationInputs = registrationInputs.copy(commercialAgreement = checked))
        }
    }

    /**
     * Switching the under-15 flag turns the parent-related checks in both validators on or off.
     * Both are re-run so errors appear or clear at once.
     */
    fun onUnder15Change(checked: Boolean) {
        this.under15 = checked

        validateEmail()
        validateParentEmail()
        updateState {
            copy(registrationInputs = registrationInputs.copy(under15 = checked))
        }
    }

    /**
     * Parent email is validated first, then the child's email, because each check compares against
     * the other address.
     */
    fun onParentEmailChange(parentEmail: String) {
        this.parentEmail = parentEmail
        validateParentEmail()
        validateEmail() // Email must differ from the parent email
        updateState {
            copy(registrationInputs = registrationInputs.copy(parentEmail = parentEmail))
        }
    }

    /**
     * Does nothing when validation fails. The errors the validators wrote into the state are what
     * the user sees in that case.
     */
    fun registerUser() {
        if (areInputsValid()) {
            viewModelScope.launch {
                // Clears any earlier duplicate-account error before the new attempt, so it cannot
                // outlive the retry.
                updateState {
                    copy(userExistsState = State.Idle)
                }

                updateState {
                    copy(registrationState = State.Loading)
                }

                try {
                    // parentEmail is sent only for under-15 registrations. marketingAgreement is
                    // either true or null, never false, so an unchecked box leaves the field out
                    // entirely.
                    val body = RegisterUserInput(
                        email = email,
                        firstName = firstName,
                        password = password,
                        lastName = lastName,
                        parentEmail = if (under15) parentEmail else null,
                        marketingAgreement = if (agreementCommercial) true else null
                    )
                    val userRegistrationCode = registerUserUseCase(body)
                    updateState {
                        copy(
                            registrationState = State.Loaded(userRegistrationCode)
                        )
                    }
                } catch (ex: UserAlreadyExistsException) {
                    updateState {
                        copy(
                            userExistsState = State.Error(ex),
                            registrationState = State.Idle
                        )
                    }
                    analyticsService.logEvent(RegistrationErrorEvent(ex))
                } catch (ex: Exception) {
                    // Any other failure is shown as a registration error and is not logged to
                    // analytics.
                    updateState {
                        copy(
                            registrationState = State.Error(ex)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns `true` when all fields are valid, `false` otherwise
     */
    private fun areInputsValid(): Boolean {
        // Fields are validated in order, stopping at the first invalid one
        return validateFirstName(triggerLogging = true) &&
            validateLastName(triggerLogging = true) &&
            validateEmail(triggerLogging = true) &&
            validateParentEmail(triggerLogging = true) &&
            validatePassword(triggerLogging = true) &&
            validateAgreement(triggerLogging = true)
    }

    /**
     * Validate password and update the state - returns `true` for valid password, `false` otherwise
     */
    private fun validatePassword(triggerLogging: Boolean = false): Boolean {
        // isValid is changed inside the updateState lambda, so the returned value depends on that
        // lambda having run before the return.
        var isValid = true
        updateState {
            copy(
                registrationInputs = registrationInputs.copy(
                    passwordError = if (password.length < 6) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Heslo musí mít alespoň 6 znaků")
                        }
                        R.string.my_ct_edit_profile_password_length
                    } else null
                )
            )
        }
        return isValid
    }

    /**
     * Validate agreement field - returns `true` for valid agreement, `false` otherwise.
     */
    private fun validateAgreement(triggerLogging: Boolean = false): Boolean {
        // This is the only validator that writes no error into the state. A missing agreement
        // therefore stops submission without showing a field error.
        if (!agreement) {
            if (triggerLogging) {
                logValidationError(
                    "Pro vytvoření účtu je nutný váš souhlas s podmínkami a zásadami používání účtu."
                )
            }
            return false
        }
        return true
    }

    private fun validateFirstName(triggerLogging: Boolean = false): Boolean {
        var isValid = true
        updateState {
            copy(
                registrationInputs = registrationInputs.copy(
                    firstNameError = if (firstName.isBlank()) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError(
                                "Vyplňte prosím alespoň křestní jméno, abychom vás mohli oslovovat."
                            )
                        }
                        R.string.my_ct_registration_error_first_name_blank
                    } else if (firstName.length < 2) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Jméno musí obsahovat alespoň 2 znaky.")
                        }
                        R.string.my_ct_registration_error_first_name_short
                    } else null
                )
            )
        }
        return isValid
    }

    private fun validateLastName(triggerLogging: Boolean = false): Boolean {
        var isValid = true
        updateState {
            copy(
                registrationInputs = registrationInputs.copy(
                    lastNameError = if (lastName.length in 1 until 2) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Příjmení musí obsahovat alespoň 2 znaky.")
                        }
                        R.string.my_ct_registration_error_last_name_short
                    } else null
                )
            )
        }
        return isValid
    }

    /**
     * Validate email and update the state - returns `true` for valid email, `false` otherwise
     */
    private fun validateEmail(triggerLogging: Boolean = false): Boolean {
        var isValid = true
        updateState {
            copy(
                registrationInputs = registrationInputs.copy(
                    emailError = if (email.isBlank()) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Vyplňte prosím svou e-mailovou adresu.")
                        }
                        R.string.my_ct_registration_error_email_empty
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Zadejte e-mail ve formátu vas@email.cz")
                        }
                        R.string.my_ct_registration_error_email_wrong_format
                    } else if (under15 && email == parentEmail) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("E-mail dítěte a zákonného zástupce se nesmí shodovat")
                        }
                        R.string.my_ct_registration_error_email_match_parent_email
                    } else null
                )
            )
        }
        return isValid
    }

    /**
     * Validate parent email and update the state - returns `true` for valid email, `false` otherwise
     */
    private fun validateParentEmail(triggerLogging: Boolean = false): Boolean {
        var isValid = true
        updateState {
            copy(
                registrationInputs = registrationInputs.copy(
                    parentEmailError = if (under15 && parentEmail.isBlank()) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Vyplňte prosím e-mailovou adresu rodiče nebo jiného zákonného zástupce.")
                        }
                        R.string.my_ct_registration_error_parent_email_empty
                    } else if (under15 && !Patterns.EMAIL_ADDRESS.matcher(parentEmail).matches()) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("Zadejte e-mail ve formátu rodicuv@email.cz")
                        }
                        R.string.my_ct_registration_error_parent_email_wrong_format
                    } else if (under15 && email.lowercase() == parentEmail.lowercase()) {
                        isValid = false
                        if (triggerLogging) {
                            logValidationError("E-mail dítěte a zákonného zástupce se nesmí shodovat")
                        }
                        R.string.my_ct_registration_error_email_match_parent_email
                    } else null
                )
            )
        }
        return isValid
    }

    /**
     * Reset user already exists state.
     */
    fun clearUserAlreadyExistsState() {
        // Lets the screen reset the duplicate-account error after handling it, so it is not shown
        // again.
        updateState {
            copy(userExistsState = State.Idle)
        }
    }

    /**
     * Turns a validation message into an anonymous ErrorWithCode with no code so it can go through
     * the same analytics event as server errors. Empty messages are skipped.
     */
    private fun logValidationError(error: String) {
        if (error.isNotEmpty()) {
            analyticsService.logEvent(RegistrationErrorEvent(object : ErrorWithCode {
                override val code: String? = null
                override val message: String = error
            }))
        }
    }

    companion object {
        /**
         * These keys name the SavedStateHandle entries. Renaming one means a value saved under the
         * old key is no longer read back.
         */
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_FIRST_NAME = "first_name"
        private const val KEY_LAST_NAME = "last_name"
        private const val KEY_AGREEMENT = "agreement"
        private const val KEY_COMMERCIAL = "commercial_agreement"
        private const val KEY_UNDER_15 = "under_15"
        private const val KEY_PARENT_EMAIL = "parent_email"
    }
}
