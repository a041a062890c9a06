package cz.alvivel.ivysilani.shared.networking

import com.apollographql.apollo3.api.ApolloRequest
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.ExecutionContext
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.interceptor.ApolloInterceptor
import com.apollographql.apollo3.interceptor.ApolloInterceptorChain
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.shared.domain.errors.GraphQlUserStatus
import cz.alvivel.ivysilani.shared.domain.model.UserStatus
import cz.alvivel.ivysilani.utils.TokenRefresher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform

/**
 * Adds an Authorization header to every request. On a TOKEN_EXPIRED error it refreshes the tokens
 * and retries once; if the refresh fails it logs the user out and passes the error on, and an
 * error of the retried request goes to the caller.
 */
class AuthApolloInterceptor(
    private val uuidFactory: DeviceUuidFactory,
    private val userTokenRepository: UserTokenRepository,
    private val tokenRefresher: TokenRefresher,
) : ApolloInterceptor {

    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        val modifiedRequest = withAuthorizationHeader(request)
        return chain.proceed(modifiedRequest)
            .transform { response ->
                if (isUnauthenticated(response)) {
                    // Refresh the tokens and retry once; if the refresh fails log the user out and pass the response on
                    val retried = try {
                        // This is the full header that was sent (e.g. "Bearer …"), not a bare
                        // token. It becomes empty if the context has no AuthContext.
                        val oldToken = modifiedRequest.executionContext[AuthContext]?.token ?: ""

                        tokenRefresher.refreshTokens(oldToken)
                        // The header is rebuilt from the untouched request with the refreshed
                        // tokens. The retried responses are not checked again, so there is at most
                        // one retry.
                        chain.proceed(withAuthorizationHeader(request))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                    // A refresh error ends in a logout, and the caller gets the original expired
                    // response. An error of the retried request, such as a dropped connection,
                    // goes to the caller as it is.
                    if (retried != null) {
                        emitAll(retried)
                    } else {
                        forceUserLogout(response)
                        emit(response)
                    }
                } else {
                    emit(response)
                }
            }
    }

    internal fun <D : Operation.Data> withAuthorizationHeader(request: ApolloRequest<D>): ApolloRequest<D> {
        val header = resolveHeader()
        return request.newBuilder()
            .addHttpHeader(Authorization, header)
            .executionContext(request.executionContext + AuthContext(header))
            .build()
    }

    /**
     * Blocks the calling thread until the repository emits its first tokens.
     */
    private fun resolveHeader(): String {
        val userToken = runBlocking {
            userTokenRepository.userTokensFlow.first()
        }

        // Without a refresh token (null or empty), the device UUID is sent as Basic credentials.
        return if (userToken.refreshToken.isNullOrEmpty()) "Basic ${uuidFactory.deviceUuid.base64}"
        else "Bearer ${userToken.accessToken}"
    }

    internal fun <D : Operation.Data> isUnauthenticated(response: ApolloResponse<D>): Boolean {
        // Only the first error is checked, and its extensions code must equal "TOKEN_EXPIRED"
        // exactly.
        return (response.errors?.firstOrNull())?.extensions?.get("code") == GraphQlErrorCodes.TOKEN_EXPIRED
    }

    internal fun <D : Operation.Data> forceUserLogout(response: ApolloResponse<D>) {
        val error = response.errors?.firstOrNull()
        runBlocking {
            userTokenRepository.logout(
                UserStatus(
                    GraphQlUserStatus.TOKEN_EXPIRED,
                    error?.message
                )
            )
        }
    }

    data class AuthContext(val token: String) : ExecutionContext.Element {
        override val key: ExecutionContext.Key<*> = Key

        companion object Key : ExecutionContext.Key<AuthContext>
    }

    companion object {
        const val Authorization = "Authorization"
    }
}
