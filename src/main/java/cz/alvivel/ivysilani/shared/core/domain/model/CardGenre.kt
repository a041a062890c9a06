package cz.alvivel.ivysilani.shared.core.domain.model

/**
 * A genre as a card shows it: only its id and title.
 */
data class CardGenre(
    val id: String,
    val title: String,
)
