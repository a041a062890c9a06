/*
 * Contract for turning an authorization code and code verifier into UserTokens, checked against a
 * pair of state strings.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

interface GetTokensUseCase {
    suspend operator fun invoke(
        requestState: String,
        responseState: String,
        code: String,
        codeVerifier: String,
    ): UserTokens
}
