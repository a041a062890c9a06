/*
 * Contract for removing one show from remote favorites, returning a Boolean success flag.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

interface RemoveShowFromRemoteFavoritesUseCase {
    suspend operator fun invoke(favoriteShow: FavoriteShow): Boolean
}
