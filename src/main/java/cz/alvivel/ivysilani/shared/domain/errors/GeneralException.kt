package cz.alvivel.ivysilani.shared.domain.errors

/**
 * A server error with no code that the app handles, or with no data in the answer. The message
 * carries the server's text and the transaction id.
 */
class GeneralException(override val message: String) : Exception(message)
