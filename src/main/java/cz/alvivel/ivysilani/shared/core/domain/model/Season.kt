package cz.alvivel.ivysilani.shared.core.domain.model

/**
 * A season of a show; episodes name the season they belong to.
 */
data class Season(
    val id: String,
    val title: String,
)
