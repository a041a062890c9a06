/*
 * Declares the Retrofit calls to an OAuth-style identity server: two form posts to the token
 * endpoint, for refresh and for authorization-code exchange, both returning ApiUserTokens, and a
 * logout GET. Defaults fill the client id, grant type and resource, so callers pass only the
 * refresh token, the code with its verifier, or the ID token.
 */
package cz.alvivel.ivysilani.features.settings.data.api

import cz.alvivel.ivysilani.features.settings.data.api.model.ApiUserTokens

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface IdentityApiDescription
{
    // The relative path resolves against the Retrofit base URL, and the refresh_token grant trades
    // refreshToken for a new ApiUserTokens.
    @POST("token")
    @FormUrlEncoded
    @Headers(value = ["content-type: application/x-www-form-urlencoded", "X-FORWARDED-FOR: 192.168.1.1 10.8.0.1"])
    suspend fun refreshTokens(
        @Field(value = "client_id") clientId: String = "ivysilani-mobile", @Field(value = "grant_type") grantType: String = "refresh_token", @Field(
            value = "resource"
        ) resource: String = "urn:ct:graphql-external", @Field(value = "refresh_token") refreshToken: String): ApiUserTokens


    // Per PKCE, codeVerifier must be the verifier behind the challenge sent with the authorization
    // request that produced code.
    @POST("token")
    @FormUrlEncoded
    @Headers(value = ["content-type: application/x-www-form-urlencoded"])
    suspend fun userTokens(
        @Field(value = "client_id") clientId: String = "ivysilani-mobile", @Field(value = "grant_type") grantType: String = "authorization_code", @Field(
            value = "code"
        ) code: String, @Field(value = "redirect_uri") redirectUri: String = "https://www.broadcaster.example/profil/prihlaseni/", @Field(value = "resource") resource: String = "urn:ct:graphql-external", @Field(
            value = "code_verifier"
        ) codeVerifier: String): ApiUserTokens

    // With encoded = true, Retrofit sends postLogoutUri as given, so the already percent-encoded
    // default is not encoded twice.
    @GET("logout")
    suspend fun logoutUser(
        @Query(value = "client_id") clientId: String = "ivysilani-mobile", @Query(value = "id_token_hint") idToken: String, @Query(
            value = "post_logout_redirect_uri", encoded = true
        ) postLogoutUri: String = "https%3A%2F%2Fadmin-testing.webstudio.example")
}
