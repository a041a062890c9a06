package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

/**
 * Data source for remotely accessed user's tokens.
 */
interface UserTokensRemoteDataSource {

    /**
     * Get user's tokens. Exchange code for tokens.
     *
     * @param code Authorization code.
     * @param codeVerifier Code verifier paired with the code.
     * @return User's tokens.
     */
    suspend fun getUsersTokens(code: String, codeVerifier: String): UserTokens

    /**
     * Get new tokens. Exchange refresh token for tokens.
     *
     * @param refreshToken Refresh token.
     * @return New user's tokens.
     */
    suspend fun refreshUsersTokens(refreshToken: String): UserTokens

    /**
     * Get JWT public key.
     *
     * @return JWT public key PEM, or null when it can't be read.
     */
    suspend fun getJwtPublicKey(): String?

    /**
     * Activate user.
     * Enable chromecast.
     *
     * @param url Activation url.
     * @return True if user is activated successfuly.
     */
    suspend fun activateUser(url: String): Boolean

    /**
     * Logout user.
     */
    suspend fun logoutUser(idToken: String)
}
