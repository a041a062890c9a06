/*
 * Contract for removing one show from favorites, reporting success as a Boolean.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

interface RemoveShowFromFavoritesUseCase {
    suspend operator fun invoke(favoriteShow: FavoriteShow): Boolean
}
