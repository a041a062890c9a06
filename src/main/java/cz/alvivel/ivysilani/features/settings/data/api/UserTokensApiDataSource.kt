/*
 * Implements the remote token source by delegating to two API descriptions. The identity API
 * exchanges a code and code verifier, or a refresh token, for tokens that are mapped to domain
 * UserTokens, and it also logs users out. The activation API activates users and fetches the JWKS
 * definition.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.api.model.toDomain
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import retrofit2.Response

class UserTokensApiDataSource(
  private val jsonApiDescription: IdentityApiDescription,
  private val activationApiDescription: UserActivationApiDescription
) :
  UserTokensRemoteDataSource {

  override suspend fun getUsersTokens(code: String, codeVerifier: String) =
    jsonApiDescription.userTokens(
      code = code,
      codeVerifier = codeVerifier
    ).toDomain()

  override suspend fun refreshUsersTokens(refreshToken: String) =
    jsonApiDescription.refreshTokens(
      refreshToken = refreshToken
    ).toDomain()

  override suspend fun logoutUser(idToken: String) = jsonApiDescription.logoutUser(idToken = idToken)
  /**
   * Reduces the HTTP response to a flag that is true only for a 2xx status, and ignores the body.
   */
  override suspend fun activateUser(url: String) = activationApiDescription.activateUser(url).isSuccessful
  /**
   * Retrofit's body() is null for a non-2xx response, so callers may receive null here.
   */
  override suspend fun getJwtPublicKey() = activationApiDescription.jwksDefinition().body()
}
