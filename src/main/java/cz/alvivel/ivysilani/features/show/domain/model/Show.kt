/*
 * Holds a show's details for display and can turn them into the smaller FavoriteShow record.
 */
package cz.alvivel.ivysilani.features.show.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.Genre
import cz.alvivel.ivysilani.shared.core.domain.model.Season
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImages
import cz.alvivel.ivysilani.shared.core.domain.model.ShowImagesConfig
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

/**
 * seasons, genres and countriesOfOrigin may be null while flatGenres may not, so readers must
 * handle null lists; as a data class, equals and copy cover all nineteen properties.
 */
data class Show(
    val showId: ShowId,
    val episodeId: EpisodeId,
    val actionButton: ActionButton?,
    val seasons: List<Season>?,
    val title: String,
    val type: ShowType,
    val shortDescription: String?,
    val creators: String?,
    val images: ShowImages,
    val colorConfig: ShowImagesConfig,
    val year: String?,
    val countriesOfOrigin: List<String>?,
    val labeling: String?,
    val genres: List<Genre>?,
    val flatGenres: List<String>,
    val defaultSort: EpisodeOrderType,
    val playabilityError: String?,
    val slug: String,
    val displayOnlyPlayableEpisodes: Boolean
) {
    /**
     * The favourite copy has no card labels. It takes the card image and flatGenres, not genres.
     */
    fun toFavoriteShow(): FavoriteShow {
        // The first four arguments are positional, so they rely on FavoriteShow's parameter order;
        // only cardLabels is passed by name.
        return FavoriteShow(
            showId,
            title,
            images.card,
            flatGenres,
            cardLabels = null
        )
    }
}
