/*
 * Wraps a nullable card image string for use in card models.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class CardImage(val card: String?)
