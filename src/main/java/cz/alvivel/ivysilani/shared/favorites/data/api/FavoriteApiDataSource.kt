package cz.alvivel.ivysilani.shared.favorites.data.api

import com.apollographql.apollo3.ApolloClient
import cz.alvivel.ivysilani.graphql.AddFavoriteMutation
import cz.alvivel.ivysilani.graphql.FavoritesQuery
import cz.alvivel.ivysilani.graphql.IsFavoriteQuery
import cz.alvivel.ivysilani.graphql.RemoveFavoriteMutation
import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.favorites.data.FavoriteRemoteDataSource
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeMutation
import cz.alvivel.ivysilani.shared.networking.safeQuery

class FavoriteApiDataSource(
    private val apolloClient: ApolloClient
) : FavoriteRemoteDataSource {
    override suspend fun getFavoriteShows(page: Int, cardWidth: Int): PagingResponse<FavoriteShow> {
        val pageSize = NetworkingConstants.FAVORITES_PAGE_SIZE

        // The offset is page times FAVORITES_PAGE_SIZE. With a page size of 20, page 0 starts at
        // item 0 and page 2 skips 40 items.
        val response = apolloClient.safeQuery(FavoritesQuery(pageSize, page * pageSize, cardWidth))
        val responseBody = response.me.favorites

        // Null items become an empty list, while totalCount is passed on exactly as the server
        // reports it.
        return PagingResponse(responseBody.items.orEmpty().map { it.toDomain() }, responseBody.totalCount)
    }

    override suspend fun isShowFavorite(showId: ShowId): Boolean {
        // The lookup sends only programmeId; sidp plays no part in it.
        val response = apolloClient.safeQuery(IsFavoriteQuery(showId.programmeId))
        val responseBody = response.me

        return responseBody.programmeFavoriteIs
    }

    override suspend fun addShowToFavorites(showId: ShowId): Boolean {
        val response = apolloClient.safeMutation(AddFavoriteMutation(showId.programmeId))
        return response.programmeFavoriteAdd
    }

    override suspend fun removeShowFromFavorites(favoriteShows: List<FavoriteShow>): Boolean {
        // Only the programmeId of each show is sent, and all ids go out in a single mutation. An
        // empty list sends an empty id list.
        val response = apolloClient.safeMutation(RemoveFavoriteMutation(favoriteShows.map { it.id.programmeId }))
        return response.programmeFavoriteRemove
    }
}
