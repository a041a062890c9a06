/*
 * Card model for a show or episode entry, always linked to its show and optionally to an episode.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

data class EpisodeCard(
    val id: String,
    val showId: ShowId,
    val episodeId: EpisodeId?,
    val genres: List<CardGenre>,
    val title: String,
    val description: String?,
    val showTitle: String?,
    val previewImage: String?,
    val isPlayable: Boolean,
    val cardLabels: CardLabels,
) : ShowOrEpisodeCard
