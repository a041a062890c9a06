package cz.alvivel.ivysilani.shared.watched.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import cz.alvivel.ivysilani.graphql.GetProgressQuery
import cz.alvivel.ivysilani.graphql.RecentlyWatchedQuery
import cz.alvivel.ivysilani.graphql.RemoveProgressMutation
import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.PlaylistEntryId
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeMutation
import cz.alvivel.ivysilani.shared.networking.safeQuery
import cz.alvivel.ivysilani.shared.watched.WatchedContentRemoteDataSource
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent
import java.time.Duration

class WatchedContentApiDataSource(
    private val apolloClient: ApolloClient
) : WatchedContentRemoteDataSource {

    // Finished content has no progress to resume from.
    override suspend fun getWatchedProgress(playlistEntryId: PlaylistEntryId): Duration? {
        // Null progress, or finished == true, yields null. A null finished flag counts as
        // unfinished, so the stored seconds are used; 90 becomes 1m30s.
        return apolloClient.safeQuery(GetProgressQuery(playlistEntryId.value)).me.progress
            ?.let { if (it.finished == true) null else it.progress }
            ?.let { Duration.ofSeconds(it.toLong()) }
    }

    override suspend fun getWatchedAll(page: Int, cardWidth: Int): PagingResponse<WatchedContent> {
        // Pages are zero-based: the offset is page × WATCHED_PAGE_SIZE, so page 0 starts at the
        // first item and page 2 skips two full pages.
        val response = apolloClient.safeQuery(
            RecentlyWatchedQuery(NetworkingConstants.WATCHED_PAGE_SIZE, page * NetworkingConstants.WATCHED_PAGE_SIZE, Optional.present(false), cardWidth)
        )

        // Null items become an empty list, but the server's totalCount is still passed on, so
        // paging can continue.
        return PagingResponse(
            items = response.me.recentlyWatched.items
                ?.map { it.toDomain() }
                ?: emptyList(),
            totalCount = response.me.recentlyWatched.totalCount
        )
    }

    override suspend fun removeProgress(contentIds: List<ContentId>): Boolean {
        // Every id in the list goes in a single mutation as its raw value.
        val response = apolloClient.safeMutation(
            RemoveProgressMutation(Optional.present(contentIds.map { it.value }))
        )

        // The mutation's own boolean is returned unchanged.
        return response.removeProgress
    }
}
