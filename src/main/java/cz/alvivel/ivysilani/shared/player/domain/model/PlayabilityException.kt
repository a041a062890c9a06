/*
 * Exception that carries a playability error text as its message and keeps it readable as a field.
 */
package cz.alvivel.ivysilani.shared.player.domain.model

class PlayabilityException(val error: String) : Exception(error)
