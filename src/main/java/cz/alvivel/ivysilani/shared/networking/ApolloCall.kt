/*
 * Runs GraphQL queries and mutations on an ApolloClient and turns their failures into domain
 * exceptions. safeQuery and safeMutation pass a call builder to safeCall, which runs it through
 * executeBlock and then inspects the first GraphQL error's "code" extension. An expired-token code
 * triggers a token refresh and a re-run, at most twice per call. Codes for a changed password, a
 * missing user or no authentication log the user out before throwing UserStateException. The
 * repository and refresher are resolved from Koin on every safeCall.
 */
package cz.alvivel.ivysilani.shared.networking

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.shared.core.data.exception.NoInternetConnectionException
import cz.alvivel.ivysilani.shared.core.domain.UnexpectedException
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.GraphQlUserStatus
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateError
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.domain.model.UserStatus
import cz.alvivel.ivysilani.utils.TokenRefresher
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Returns the query's data or throws, with all error handling done by safeCall.
 */
suspend fun <D : Query.Data> ApolloClient.safeQuery(
    query: Query<D>,
): D {
    return safeCall {
        it.query(query)
    }
}

/**
 * Same as safeQuery but builds the call with mutate, so mutations get the same refresh, retry and
 * logout rules.
 */
suspend fun <D : Mutation.Data> ApolloClient.safeMutation(
    mutation: Mutation<D>,
): D {
    return safeCall {
        it.mutate(mutation)
    }
}

/**
 * The block is run once per attempt, so it must build a fresh ApolloCall each time it is invoked.
 */
suspend fun <T : Operation.Data> ApolloClient.safeCall(block: (ApolloClient) -> ApolloCall<T>): T {
    // The anonymous KoinComponent's lazy inject is read at once, so resolution happens here and
    // fails immediately if no binding exists.
    val repo: UserTokenRepository = object : KoinComponent {
        val repo: UserTokenRepository by inject()
    }.repo

    val refresher: TokenRefresher = object : KoinComponent {
        val refresher: TokenRefresher by inject()
    }.refresher

    var response = executeBlock(block)

    // Only the first error decides the outcome; any later errors in the list are ignored.
    val firstError = response.errors?.firstOrNull()
    val extensions = firstError?.extensions

    // An expired token is refreshed once and the call is retried
    if (firstError != null && extensions != null && extensions.containsKey("code")) {
        val errorCode = extensions["code"] as String
        if (errorCode == GraphQlErrorCodes.TOKEN_EXPIRED) {
            // Suspends until userTokensFlow emits and uses only that first value's access token,
            // sent with the "Bearer " prefix.
            val bearerToken = repo.userTokensFlow.first().accessToken
            try {
                refresher.refreshTokens("Bearer $bearerToken")
            } catch (ex: Exception) {
                // A failed refresh ends the session: the user is logged out and the refresh
                // exception itself is not passed on.
                repo.logout(UserStatus(GraphQlUserStatus.TOKEN_EXPIRED, firstError.message))
                throw UserStateException(
                    UserStateError.UserTokenExpired(
                        firstError.message,
                        errorCode
                    )
                )
            }
            // The retried response replaces the first one, so everything below judges the retry's
            // errors and data.
            response = executeBlock(block)
        }
    }

    if (!response.hasErrors()) {
        // With no errors, data is expected to be present; a null here makes the !! throw.
        return response.data!!
    } else {
        val error = response.errors?.first()
        val extensions = error?.extensions
        // A first error without a "code" extension skips the switch and goes straight to
        // GeneralException.
        if (error != null && extensions != null && extensions.containsKey("code")) {
            val errorCode = extensions["code"] as String
            when (errorCode) {
                // Each logout case records the server message in UserStatus before throwing, so
                // the session is cleared even if the caller catches the exception.
                GraphQlErrorCodes.USER_CHANGED_PASSWORD -> {
                    repo.logout(
                        UserStatus(
                            GraphQlUserStatus.USER_CHANGED_PASSWORD,
                            error.message
                        )
                    )
                    throw UserStateException(
                        UserStateError.UserPasswordChanged(
                            error.message,
                            errorCode
                        )
                    )
                }
                GraphQlErrorCodes.USER_DOES_NOT_EXIST -> {
                    repo.logout(
                        UserStatus(
                            GraphQlUserStatus.USER_DOES_NOT_EXIST,
                            error.message
                        )
                    )
                    throw UserStateException(
                        UserStateError.UserNotExists(
                            error.message,
                            errorCode
                        )
                    )
                }
                GraphQlErrorCodes.TOKEN_EXPIRED -> {
                    // Reached when the retry above still reports an expired token: refresh once
                    // more and return the third attempt's data, throwing only when none came back.
                    val bearerToken = repo.userTokensFlow.first().accessToken
                    try {
                        refresher.refreshTokens("Bearer $bearerToken")
                    } catch (ex: Exception) {
                        repo.logout(
                            UserStatus(
                                GraphQlUserStatus.TOKEN_EXPIRED,
                                firstError!!.message
                            )
                        )
                        throw UserStateException(
                            UserStateError.UserTokenExpired(
                                firstError!!.message,
                                errorCode
                            )
                        )
                    }
                    // This is the third execution overall: initial call, first retry, and this
                    // one.
                    response = executeBlock(block)
                    val retryError = response.errors?.firstOrNull()
                    // Data alone decides success here, so a response carrying both errors and data
                    // is still returned.
                    if (response.data == null) {
                        throw GeneralException(
                            retryError?.message + "\nKód chyby GQL" + retryError?.extensions?.get("transactionId")
                        )
                    }
                    return response.data!!
                }
                GraphQlErrorCodes.NOT_AUTHENTICATED -> {
                    repo.logout(
                        UserStatus(
                            GraphQlUserStatus.NOT_AUTHENTICATED,
                            error.message
                        )
                    )
                    throw UserStateException(
                        UserStateError.UserNotAuthenticated(
                            error.message,
                            errorCode
                        )
                    )
                }
                // Unlike the session codes, these two throw without logging the user out.
                GraphQlErrorCodes.USER_ALREADY_EXISTS -> {
                    throw UserAlreadyExistsException(error.message, errorCode)
                }
                GraphQlErrorCodes.PASSWORD_MATCH_OLD -> {
                    throw PasswordNotMatchOldException(error.message, errorCode)
                }
                else -> {
                    // Unknown codes still yield partial data when present. For example, an
                    // unrecognised code with data returns that data, while the same code with null
                    // data throws with the message followed by "\nKód chyby GQL" and the
                    // transactionId, or "null" if that extension is missing.
                    if (response.data == null) {
                        throw GeneralException(
                            error.message + "\nKód chyby GQL" + extensions["transactionId"]
                        )
                    }
                    return response.data!!
                }
            }
        } else {
            // A null message or missing transactionId is concatenated as the text "null".
            throw GeneralException(
                error?.message + "\nKód chyby GQL" + extensions?.get("transactionId")
            )
        }
    }
}

/**
 * Wraps execution so that callers of safeCall only see domain exceptions, never raw Apollo
 * exceptions.
 */
private suspend fun <T : Operation.Data> ApolloClient.executeBlock(
    block: (ApolloClient) -> ApolloCall<T>
): ApolloResponse<T> {
    return try {
        block(this).execute()
    } catch (exception: CancellationException) {
        // CancellationException is an Exception, so it must be rethrown before the general catch
        // or coroutine cancellation would be reported as UnexpectedException.
        throw exception
    } catch (exception: Exception) {
        if (exception is ApolloNetworkException) {
            // Only a network failure caused by IOException counts as no connection; any other
            // cause is treated as unexpected.
            if (exception.cause is IOException) {
                throw NoInternetConnectionException()
            } else {
                throw UnexpectedException(exception)
            }
        } else if (exception is ApolloHttpException) {
            // HTTP status failures and every other exception are wrapped alike in
            // UnexpectedException.
            throw UnexpectedException(exception)
        } else {
            throw UnexpectedException(exception)
        }
    }
}
