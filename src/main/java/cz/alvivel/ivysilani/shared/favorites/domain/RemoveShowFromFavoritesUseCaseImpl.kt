/*
 * Removes one show by wrapping it in a single-item list for the repository and returns the
 * repository's Boolean; unlike the remote variant it logs no analytics event.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

class RemoveShowFromFavoritesUseCaseImpl(private val favoritesRepository: FavoritesRepository) :
    RemoveShowFromFavoritesUseCase {

    override suspend operator fun invoke(favoriteShow: FavoriteShow): Boolean {
        return favoritesRepository.removeShowFromRemoteFavorites(listOf(favoriteShow))
    }
}
