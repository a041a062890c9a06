/*
 * Forwards a resend request for the given user id to the user-management repository and returns
 * its Boolean result unchanged.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository

class ResendRegistrationEmailUseCaseImpl(
    private val manageUserRepository: ManageUserRepository
) : ResendRegistrationEmailUseCase {

    override suspend fun invoke(userId: String): Boolean {
        return manageUserRepository.resendRegistrationEmail(userId)
    }
}
