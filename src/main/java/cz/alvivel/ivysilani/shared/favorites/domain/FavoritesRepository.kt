/*
 * Data-access contract for remote favorites: add, remove, membership check and paged listing, plus
 * an observable migration flag.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import androidx.lifecycle.MutableLiveData
import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

interface FavoritesRepository {
    /**
     * Returns a MutableLiveData, so observers can also write to it.
     */
    fun isMigrationOfFavoritesInProgress(): MutableLiveData<Boolean>

    suspend fun addShowToRemoteFavorite(showId: ShowId): Boolean

    /**
     * Takes a list, so callers removing one show wrap it with listOf.
     */
    suspend fun removeShowFromRemoteFavorites(favoriteShows: List<FavoriteShow>): Boolean

    suspend fun isShowFavoriteOnRemote(showId: ShowId): Boolean
    /**
     * Page and card width are only passed through here.
     */
    suspend fun getRemoteFavoritesShows(page: Int, cardWidth: Int): PagingResponse<FavoriteShow>
}
