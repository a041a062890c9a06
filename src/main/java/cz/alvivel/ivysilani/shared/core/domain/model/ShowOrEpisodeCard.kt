package cz.alvivel.ivysilani.shared.core.domain.model

/**
 * Represents a show and episode cards in a single type.
 */
interface ShowOrEpisodeCard
