/*
 * Holds the two name fields being edited, each with a nullable error value.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname.model

data class EditNameInputs(
    val firstName: String = "",
    val lastName: String = "",
    val firstNameError: Int? = null,
    val lastNameError: Int? = null
)
