/*
 * Carries registration data; parentEmail and marketingAgreement may be null, while the other
 * fields are required.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class RegisterUserInput (
    val email: String,
    val firstName: String,
    val password: String,
    val lastName: String,
    val parentEmail: String?,
    val marketingAgreement: Boolean?,
)
