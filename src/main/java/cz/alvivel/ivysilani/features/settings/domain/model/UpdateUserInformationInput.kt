/*
 * Carries a required first name and an optional last name for updating a user.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class UpdateUserInformationInput(
        val firstName: String,
        val lastName: String? = null,
)
