/*
 * Declares Retrofit GETs that activate a user at a caller-supplied URL and fetch the identity
 * server's JWKS as raw text.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import cz.alvivel.ivysilani.BuildConfig
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface UserActivationApiDescription
{
    // @Url replaces the base URL, so url is requested exactly as given.
    @GET
    suspend fun activateUser(@Url url: String): Response<Unit>

    @GET(BuildConfig.IDENTITY_SERVER_URL + "jwks")
    suspend fun jwksDefinition(): Response<String>
}
