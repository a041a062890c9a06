package cz.alvivel.ivysilani.features.search.data.api

import com.apollographql.apollo3.ApolloClient
import cz.alvivel.ivysilani.features.search.data.SearchRemoteDataSource
import cz.alvivel.ivysilani.features.search.domain.SearchResults
import cz.alvivel.ivysilani.graphql.SearchEpisodesQuery
import cz.alvivel.ivysilani.graphql.SearchShowsQuery
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.networking.safeQuery

/**
 * Both the query limit and the offset step use this value, so changing it changes which items each
 * page number covers.
 */
private const val PAGE_SIZE = 10

class SearchApiDataSource(private val apolloClient: ApolloClient) :
    SearchRemoteDataSource {

    override suspend fun searchShows(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): SearchResults<ShowCard> {
        // Page is zero-based: page 2 with size 10 asks for offset 20, which is items 20 to 29.
        val searchShowsQuery =
            SearchShowsQuery(keyword, PAGE_SIZE, page * PAGE_SIZE, onlyPlayable, cardWidth)
        val searchShowsResponse = apolloClient.safeQuery(searchShowsQuery)
        return SearchResults(
            searchShowsResponse.searchShowsAsYouType.items.map { it.toDomain() },
            searchShowsResponse.searchShowsAsYouType.totalCount
        )
    }

    override suspend fun searchEpisodes(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): SearchResults<EpisodeCard> {
        val searchEpisodesQuery =
            SearchEpisodesQuery(keyword, PAGE_SIZE, page * PAGE_SIZE, onlyPlayable, cardWidth)
        val searchEpisodesResponse = apolloClient.safeQuery(searchEpisodesQuery)
        return SearchResults(
            searchEpisodesResponse.searchEpisodesAsYouType.items.map { it.toDomain() },
            searchEpisodesResponse.searchEpisodesAsYouType.totalCount
        )
    }

}
