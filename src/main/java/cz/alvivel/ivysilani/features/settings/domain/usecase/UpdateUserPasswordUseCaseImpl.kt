/*
 * Takes the current and new passwords from the input and hands them to the user-management
 * repository, then returns its Boolean result directly, with no checks or token handling here.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.model.UpdateUserPasswordInput

class UpdateUserPasswordUseCaseImpl(
    private val manageUserRepository: ManageUserRepository
) : UpdateUserPasswordUseCase {

    override suspend fun invoke(updateUserPasswordInput: UpdateUserPasswordInput): Boolean {
        return manageUserRepository.updateUserPassword(
            currentPassword = updateUserPasswordInput.currentPassword,
            newPassword = updateUserPasswordInput.newPassword
        )
    }
}
