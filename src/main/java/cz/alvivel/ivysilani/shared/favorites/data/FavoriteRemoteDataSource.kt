/*
 * Suspending contract for remote favorite shows: paging through them, checking and adding one
 * show, and removing several at once.
 */
package cz.alvivel.ivysilani.shared.favorites.data

import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

interface FavoriteRemoteDataSource {
    /**
     * The API implementation turns page into an offset of page times page size.
     */
    suspend fun getFavoriteShows(page: Int, cardWidth: Int): PagingResponse<FavoriteShow>
    suspend fun isShowFavorite(showId: ShowId): Boolean
    suspend fun addShowToFavorites(showId: ShowId): Boolean
    suspend fun removeShowFromFavorites(favoriteShows: List<FavoriteShow>): Boolean
}
