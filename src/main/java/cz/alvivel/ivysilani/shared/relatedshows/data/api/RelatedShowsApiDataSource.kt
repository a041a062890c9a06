/*
 * Loads a page of related shows through the Apollo GraphQL client and maps the items to domain
 * models. The page number becomes a limit and offset pair for the query, while the show id and
 * card width pass through as they are.
 */
package cz.alvivel.ivysilani.shared.relatedshows.data.api

import com.apollographql.apollo3.ApolloClient
import cz.alvivel.ivysilani.graphql.RelatedShowFindQuery
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeQuery
import cz.alvivel.ivysilani.shared.relatedshows.data.RelatedShowsDataSource
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

class RelatedShowsApiDataSource(
    private val apolloClient: ApolloClient,
) : RelatedShowsDataSource {

    override suspend fun getRelatedShows(contentId: ContentId, page: Int, cardWidth: Int): List<RelatedShow> {
        // The offset is page times this size, so with a size of 20, page 0 starts at 0 and page 2
        // at 40. The paging source reports the same constant as its page size.
        val pageSize = NetworkingConstants.SHOW_RELATED_SHOWS_PAGE_SIZE

        // A null item list gives an empty page, so it does not throw; null items are skipped.
        return apolloClient.safeQuery(
            RelatedShowFindQuery(
                showId = contentId.value,
                limit = pageSize,
                offset = pageSize * page,
                cardWidth = cardWidth,
            )
        ).relatedShowFind.items
            ?.mapNotNull { it?.toDomain() }
            .orEmpty()
    }
}
