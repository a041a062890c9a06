/*
 * Sealed family of four user state errors, each a data class giving the message and nullable code
 * required by ErrorWithCode, so a when over UserStateError can be exhaustive without an else
 * branch.
 */
package cz.alvivel.ivysilani.shared.domain.errors

sealed class UserStateError : ErrorWithCode {

    data class UserTokenExpired(
        override val message: String,
        override val code: String?,
    ) : UserStateError()

    data class UserNotExists(
        override val message: String,
        override val code: String?,
    ) : UserStateError()

    data class UserPasswordChanged(
        override val message: String,
        override val code: String?,
    ) : UserStateError()

    data class UserNotAuthenticated(
        override val message: String,
        override val code: String?,
    ) : UserStateError()
}
