/*
 * Contract that exposes the user's tokens as a Flow to collect rather than as a single result.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

import kotlinx.coroutines.flow.Flow

interface GetUserInformationUseCase {
    operator fun invoke(): Flow<UserTokens>
}
