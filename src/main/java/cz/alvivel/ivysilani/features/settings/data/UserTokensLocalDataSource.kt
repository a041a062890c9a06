package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

import kotlinx.coroutines.flow.Flow

/**
 * Data source for localy stored user's tokens.
 */
interface UserTokensLocalDataSource {

    /**
     * Get user's tokens.
     *
     * @return Flow of [UserTokens].
     */
    val userTokensFlow: Flow<UserTokens>

    /**
     * Save user tokens.
     */
    suspend fun saveUserTokens(userTokens: UserTokens)

    /**
     * Delete user's tokens.
     */
    suspend fun deleteUserTokens()
}
