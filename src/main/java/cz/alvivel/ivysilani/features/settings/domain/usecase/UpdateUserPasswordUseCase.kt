/*
 * Contract for replacing the user's password given the current one and reporting whether it
 * succeeded.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.UpdateUserPasswordInput

interface UpdateUserPasswordUseCase {

    suspend operator fun invoke(updateUserPasswordInput: UpdateUserPasswordInput): Boolean
}
