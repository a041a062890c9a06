/*
 * Wraps a NetworkError so it can be thrown; Exception gets no message.
 */
package cz.alvivel.ivysilani.shared.domain.errors

class NetworkException(val error: NetworkError) : Exception()
