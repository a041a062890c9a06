/*
 * Supplies the favorites use case by passing each request straight to FavoritesRepository. The
 * repository is injected through the constructor and held as the only state.
 */
package cz.alvivel.ivysilani.features.my.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.favorites.domain.FavoritesRepository
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

internal class GetFavoritesShowsUseCaseImpl(
    private val favoritesRepository: FavoritesRepository
) : GetFavoritesShowsUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Both arguments go unchanged to getRemoteFavoritesShows. There is no range check on page or
     * cardWidth, and nothing is caught, so any exception the repository throws reaches the caller
     * as is.
     */
    override suspend operator fun invoke(
        page: Int,
        cardWidth: Int
    ): PagingResponse<FavoriteShow> = favoritesRepository.getRemoteFavoritesShows(page, cardWidth)
}
