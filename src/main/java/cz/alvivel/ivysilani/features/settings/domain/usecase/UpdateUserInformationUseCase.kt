/*
 * Contract for changing the user's first and last name and reporting success as a Boolean.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.UpdateUserInformationInput

interface UpdateUserInformationUseCase {

    suspend operator fun invoke(updateUserInformationInput: UpdateUserInformationInput): Boolean
}
