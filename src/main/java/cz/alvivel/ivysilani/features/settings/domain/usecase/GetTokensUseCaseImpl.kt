/*
 * Checks that the request and response states are equal, then asks the remote data source for
 * tokens using the code and verifier. The tokens are returned without being saved.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

class GetTokensUseCaseImpl(
    private val userTokensRemoteDataSource: UserTokensRemoteDataSource,
) : GetTokensUseCase {
    override suspend operator fun invoke(
        requestState: String,
        responseState: String,
        code: String,
        codeVerifier: String,
    ): UserTokens {
        // A mismatch throws a plain Exception before any network request is made.
        if (requestState != responseState) {
            throw Exception("States do not match")
        }

        val userTokens = userTokensRemoteDataSource.getUsersTokens(
            code = code,
            codeVerifier = codeVerifier,
        )

        return userTokens
    }
}
