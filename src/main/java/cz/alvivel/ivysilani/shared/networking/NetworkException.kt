/*
 * Wraps a NetworkError so it can be thrown; no message or cause is set.
 */
package cz.alvivel.ivysilani.shared.networking

class NetworkException(val error: NetworkError) : Exception()
