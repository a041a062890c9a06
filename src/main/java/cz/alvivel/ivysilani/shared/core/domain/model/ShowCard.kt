package cz.alvivel.ivysilani.shared.core.domain.model

/**
 * Represents a show card on a collection/page.
 *
 * @property id ID of the card.
 * @property showId ID of the show.
 * @property genres Genres of the show.
 * @property title Title of the show.
 * @property previewImage Image of not finished media.
 * @property cardLabels Labels of a card.
 */
data class ShowCard(
    val id: String,
    val showId: ShowId,
    val genres: List<CardGenre>,
    val title: String,
    val previewImage: String?,
    val isPlayable: Boolean,
    val cardLabels: CardLabels,
) : ShowOrEpisodeCard
