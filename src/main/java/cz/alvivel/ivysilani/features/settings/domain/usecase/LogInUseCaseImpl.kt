/*
 * Completes a login in three steps. It checks the response against the parameters that began it,
 * exchanges the returned code and verifier for tokens at the remote data source, and stores those
 * tokens in the token repository. Every failed check throws a plain Exception, so nothing is
 * fetched or stored unless all checks pass. When the method returns normally, the result is true,
 * and failures reach the caller only as exceptions.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import android.net.Uri

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.model.LoginResponse
import cz.alvivel.ivysilani.features.settings.domain.model.LoginUrlParameters
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

internal class LogInUseCaseImpl(
    private val userTokensRemoteDataSource: UserTokensRemoteDataSource,
    private val userTokenRepository: UserTokenRepository,
) : LogInUseCase {
    override suspend operator fun invoke(
        loginUrlParameters: LoginUrlParameters,
        loginResponse: LoginResponse,
    ): Boolean {
        val code = getResponseCode(loginResponse, loginUrlParameters.state)
        val codeVerifier = loginUrlParameters.codeVerifier

        val userTokens = getTokens(code, codeVerifier)
        // Saving comes after a successful fetch, so a failed token request leaves the stored
        // tokens untouched.
        saveTokens(userTokens)

        return true
    }

    private fun getResponseCode(
        loginResponse: LoginResponse,
        state: String,
    ): String {
        val uri = Uri.parse("https://www.broadcaster.example/profil/prihlaseni/")
        // The checks run in a fixed order of authority, error, state and then code, and the first
        // one that fails throws.
        if (loginResponse.authority != uri.authority) {
            throw Exception("Invalid url")
        }
        if (loginResponse.error != null) {
            throw Exception(loginResponse.errorDescription)
        }

        if (loginResponse.state != state) {
            throw Exception("State is different")
        }

        // This null check lets the return below treat code as a non-null String.
        if (loginResponse.code == null) {
            throw Exception("No code returned")
        }

        return loginResponse.code
    }

    private suspend fun getTokens(
        code: String,
        codeVerifier: String,
    ): UserTokens {
        return userTokensRemoteDataSource.getUsersTokens(code = code, codeVerifier = codeVerifier)
    }

    private suspend fun saveTokens(userTokens: UserTokens) {
        userTokenRepository.saveUserTokens(userTokens)
    }
}
