/*
 * Sealed split of network failures into validation and general cases, each holding a message.
 */
package cz.alvivel.ivysilani.shared.domain.errors

sealed class NetworkError {

    data class Validation(val message: String) : NetworkError()

    data class General(val message: String) : NetworkError()
}
