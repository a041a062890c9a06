/*
 * Implements the favorites repository by passing each remote call unchanged to the injected data
 * source, with no caching or mapping. It also holds a migration-in-progress flag that starts as
 * false and is never changed here. Callers receive the MutableLiveData itself, so they can both
 * observe it and set it.
 */
package cz.alvivel.ivysilani.shared.favorites.data

import androidx.lifecycle.MutableLiveData
import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.domain.FavoritesRepository
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

class FavoritesRepositoryImpl(
    private val favoriteRemoteDataSource: FavoriteRemoteDataSource
) : FavoritesRepository {
    /**
     * Callers of isMigrationOfFavoritesInProgress all get this same instance, so a value set by
     * one caller is seen by every observer.
     */
    private val migrationInProgress: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun isMigrationOfFavoritesInProgress(): MutableLiveData<Boolean> = migrationInProgress

    override suspend fun isShowFavoriteOnRemote(showId: ShowId): Boolean =
        favoriteRemoteDataSource.isShowFavorite(showId)

    override suspend fun getRemoteFavoritesShows(page: Int, cardWidth: Int): PagingResponse<FavoriteShow> =
        favoriteRemoteDataSource.getFavoriteShows(page, cardWidth)

    /**
     * The Boolean returned by the data source is passed on without being checked.
     */
    override suspend fun addShowToRemoteFavorite(showId: ShowId): Boolean = favoriteRemoteDataSource.addShowToFavorites(showId)

    override suspend fun removeShowFromRemoteFavorites(favoriteShows: List<FavoriteShow>): Boolean =
        favoriteRemoteDataSource.removeShowFromFavorites(favoriteShows)
}
