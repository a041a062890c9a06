/*
 * Updates the user's name through the user-management repository. It then reads the stored tokens,
 * exchanges their refresh token for new ones through the remote source and saves them.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.model.UpdateUserInformationInput

import kotlinx.coroutines.flow.first

class UpdateUserInformationUseCaseImpl(
    private val manageUserRepository: ManageUserRepository,
    private val userTokensRemoteDataSource: UserTokensRemoteDataSource,
    private val userTokenRepository: UserTokenRepository
) : UpdateUserInformationUseCase {

    override suspend fun invoke(updateUserInformationInput: UpdateUserInformationInput): Boolean {
        val isSuccess = manageUserRepository.updateUserName(
            firstName = updateUserInformationInput.firstName,
            lastName = updateUserInformationInput.lastName
        )

        // refresh and store the user tokens after the name change
        val currentTokens = userTokenRepository.userTokensFlow.first()
        // Needs a stored refresh token: if it is null, !! throws, the new tokens are never saved
        // and the name change has already been sent.
        val newTokens =
            userTokensRemoteDataSource.refreshUsersTokens(currentTokens.refreshToken!!)
        userTokenRepository.saveUserTokens(newTokens)

        // Reflects only the name update, because the token refresh runs whatever value that update
        // returned.
        return isSuccess
    }
}
