/*
 * Marker exception with no message, cause or extra fields.
 */
package cz.alvivel.ivysilani.shared.core.data.exception

class NoInternetConnectionException : Exception()
