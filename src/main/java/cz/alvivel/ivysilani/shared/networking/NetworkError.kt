/*
 * Sealed set of four network failure kinds, each carrying a message string, so a when over them
 * must handle all four.
 */
package cz.alvivel.ivysilani.shared.networking

sealed class NetworkError {

    data class Validation(val message: String) : NetworkError()

    data class General(val message: String) : NetworkError()

    data class UserPasswordChanged(val message: String) : NetworkError()

    data class UserAccountDeleted(val message: String) : NetworkError()
}
