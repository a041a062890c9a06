/*
 * Implements IsShowFavoriteUseCase by asking FavoritesRepository.isShowFavoriteOnRemote, and keeps
 * no caching or local state of its own.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.domain.FavoritesRepository

class IsShowFavoriteUseCaseImpl(
    private val favoritesRepository: FavoritesRepository
) : IsShowFavoriteUseCase {

    override suspend operator fun invoke(showId: ShowId): Boolean = favoritesRepository.isShowFavoriteOnRemote(showId)
}
