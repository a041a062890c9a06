/*
 * Loads a show and pages of its episode previews through the Apollo client, wrapping each
 * generated query in safeQuery and turning the response into domain models with the mapping
 * functions of this package. The two calls share nothing but the client, so they can be made in
 * any order.
 */
package cz.alvivel.ivysilani.features.show.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.toInput

import cz.alvivel.ivysilani.features.show.data.ShowDataSource
import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.graphql.EpisodesPreviewFindQuery
import cz.alvivel.ivysilani.graphql.ShowQuery
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeQuery

class ShowApiDataSource(
    private val apolloClient: ApolloClient,
) : ShowDataSource {
    override suspend fun getShow(showId: ShowId, imageWidth: Int): Show {
        // The short action button text is always asked for.
        val query = apolloClient.safeQuery(
            ShowQuery(
                id = showId.value,
                shortText = true.toInput(),
                imageWidth = imageWidth
            )
        )
        return query.show.toDomain()
    }

    override suspend fun getEpisodesPreview(
        episodeId: EpisodeId,
        page: Int,
        orderBy: EpisodeOrderType,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): List<EpisodePreview> {
        // Pages are zero-based and fixed in size: offset is page times SHOW_EPISODES_PAGE_SIZE, so
        // page 0 starts at offset 0 and page 2 skips two full pages.
        val query = apolloClient.safeQuery(
            EpisodesPreviewFindQuery(
                idec = episodeId.value,
                limit = NetworkingConstants.SHOW_EPISODES_PAGE_SIZE,
                offset = page * NetworkingConstants.SHOW_EPISODES_PAGE_SIZE,
                orderBy = orderBy.toApiType(),
                onlyPlayable = onlyPlayable,
                cardWidth = cardWidth
            )
        )
        return query.episodesPreviewFind.items?.map { it.toDomain() }.orEmpty()
    }
}
