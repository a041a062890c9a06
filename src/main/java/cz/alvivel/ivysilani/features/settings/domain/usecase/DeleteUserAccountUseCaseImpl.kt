/*
 * Deletes the user account by delegating to the user management repository and returning its
 * Boolean result directly.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository

class DeleteUserAccountUseCaseImpl(
    private val manageUserRepository: ManageUserRepository
) : DeleteUserAccountUseCase {
    override suspend operator fun invoke(): Boolean {
        return manageUserRepository.deleteUser()
    }
}
