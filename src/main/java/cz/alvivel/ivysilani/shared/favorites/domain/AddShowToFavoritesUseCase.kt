/*
 * Contract for adding one show to favorites, suspending until done.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

interface AddShowToFavoritesUseCase {
    suspend operator fun invoke(favoriteShow: FavoriteShow)
}
