/*
 * Holds both typed passwords and a nullable error code per field, defaulting to empty text and no
 * errors.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.model

data class ChangePasswordInputs(
    val currentPassword: String = "",
    val newPassword: String = "",
    val passwordError: Int? = null,
    val newPasswordError: Int? = null
)
