/*
 * Optional text labels for five positions on a card, each one nullable on its own.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class CardLabels(
    val bottomLeft: String?,
    val bottomRight: String?,
    val center: String?,
    val topLeft: String?,
    val topRight: String?,
)
