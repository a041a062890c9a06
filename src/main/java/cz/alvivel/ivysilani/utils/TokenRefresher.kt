/*
 * Refreshes the stored user tokens when a request's access token has gone stale. It reads the
 * saved tokens, and only if the caller's header still matches the stored access token does it
 * fetch a new set with the refresh token and save it. Otherwise it does nothing.
 */
package cz.alvivel.ivysilani.utils

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import timber.log.Timber

class TokenRefresher(
    private val userTokenRepository: UserTokenRepository,
    private val userTokensRemoteDataSource: UserTokensRemoteDataSource,
) {
    /**
     * The synchronized call blocks the calling thread until the read, fetch and save all finish,
     * so later callers compare against the updated tokens.
     */
    @Synchronized @Throws(InterruptedException::class)
    fun refreshTokens(originalToken: String?) {
        val tokens = runBlocking { userTokenRepository.userTokensFlow.first() }
        Timber.d("Try to refresh tokens")
        // A header of "Bearer abc" matches a stored accessToken "abc". A null header or a missing
        // refresh token skips the refresh.
        if (tokens?.refreshToken != null && originalToken == "Bearer ${tokens.accessToken}") {
            Timber.d("Getting new tokens")
            // If this call throws, the save below never runs.
            val newTokens = runBlocking { userTokensRemoteDataSource.refreshUsersTokens(tokens.refreshToken) }
            Timber.d("New tokens received")
            runBlocking { userTokenRepository.saveUserTokens(newTokens) }
            Timber.d("Tokens saved")
        } else {
            Timber.d("Tokens were already refreshed")
        }
    }
}
