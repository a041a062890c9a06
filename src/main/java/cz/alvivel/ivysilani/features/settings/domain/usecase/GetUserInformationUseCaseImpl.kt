/*
 * Returns the repository's userTokensFlow as it is, with no mapping or filtering, so every
 * collector sees exactly what the repository emits.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

import kotlinx.coroutines.flow.Flow

internal class GetUserInformationUseCaseImpl(
    private val userTokenRepository: UserTokenRepository,
) : GetUserInformationUseCase {
    override fun invoke(): Flow<UserTokens> {
        return userTokenRepository.userTokensFlow
    }
}
