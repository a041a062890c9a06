package cz.alvivel.ivysilani.features.settings.presentation.registration.model

/**
 * The registration form: each field beside its error, a string resource id or null when the field
 * shows none. All fields start empty or unchecked.
 */
data class RegistrationInputs(
    val email: String = "",
    val password: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val agreement: Boolean = false,
    val commercialAgreement: Boolean = false,
    val under15: Boolean = false,
    val parentEmail: String = "",
    val emailError: Int? = null,
    val passwordError: Int? = null,
    val firstNameError: Int? = null,
    val lastNameError: Int? = null,
    val parentEmailError: Int? = null,
)
