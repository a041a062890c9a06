/*
 * Activates a user from a link URI in two stages. First it fetches a JSON Web Key set from the
 * remote source and checks the URI's token query parameter against the set's first key with an
 * elliptic-curve verifier. Only after that does it ask the same source to activate, passing the
 * whole URI as a string. Outcomes map to SUCCESS, INELIGIBLE or FAILED.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import android.net.Uri

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult.FAILED
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult.INELIGIBLE
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult.SUCCESS

import io.fusionauth.jwks.domain.JSONWebKey
import io.fusionauth.jwt.InvalidJWTException
import io.fusionauth.jwt.InvalidJWTSignatureException
import io.fusionauth.jwt.JWTExpiredException
import io.fusionauth.jwt.domain.JWT
import io.fusionauth.jwt.ec.ECVerifier
import io.fusionauth.jwt.json.Mapper

import org.json.JSONObject

class ActivateUserUseCaseImpl(
    private val userTokensRemoteDataSource: UserTokensRemoteDataSource
) : ActivateUserUseCase {
    override suspend operator fun invoke(url: Uri): UserActivationResult {
        try {
            // When no key is returned, the token check is skipped and activation goes straight to
            // the remote call.
            userTokensRemoteDataSource.getJwtPublicKey()?.let { jwtPublicKey ->
                val publicKeyJWK = Mapper.deserialize(
                    JSONObject(jwtPublicKey).getJSONArray("keys").get(0).toString().toByteArray(),
                    JSONWebKey::class.java
                )
                val verifier = ECVerifier.newVerifier(JSONWebKey.parse(publicKeyJWK))

                try {
                    // The decoded token is discarded, because the call is used only to throw on an
                    // expired, invalid or badly signed token.
                    JWT.getDecoder().decode(url.getQueryParameter(KEY_TOKEN), verifier)
                } catch (e: Exception) {
                    // Token rejections return INELIGIBLE and any other decoding error returns
                    // FAILED, and neither calls activateUser.
                    return when(e) {
                        is JWTExpiredException -> INELIGIBLE
                        is InvalidJWTException -> INELIGIBLE
                        is InvalidJWTSignatureException -> INELIGIBLE
                        else -> FAILED
                    }
                }
            }

            val isActivated = userTokensRemoteDataSource.activateUser(url.toString())

            if (isActivated) {
                return SUCCESS
            }
        } catch (exception: Exception) {
            // Errors from fetching or parsing the key, or from activation, are printed and end in
            // FAILED, as does a false activation result.
            exception.printStackTrace()
        }

        return FAILED
    }

    companion object {
        private const val KEY_TOKEN = "token"
    }
}
