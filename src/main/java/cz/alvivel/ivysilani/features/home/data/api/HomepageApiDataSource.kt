/*
 * Fetches homepage data over GraphQL with an Apollo client and maps the responses to domain
 * models. Every query goes through safeQuery and carries the shared device type. Paged queries
 * turn a page index into an offset by multiplying it by a fixed page size.
 */
package cz.alvivel.ivysilani.features.home.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import cz.alvivel.ivysilani.features.home.data.HomepageDataSource
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.graphql.HomepageBlockQuery
import cz.alvivel.ivysilani.graphql.HomepageHeroQuery
import cz.alvivel.ivysilani.graphql.HomepageRowsQuery
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeQuery

class HomepageApiDataSource(
    private val apolloClient: ApolloClient,
) : HomepageDataSource {
    override suspend fun getHomepageHero(imageWidth: Int): HomepageHero? {
        // shortText is always requested, while imageWidth is sent as given.
        val data = apolloClient.safeQuery(
            HomepageHeroQuery(
                deviceType = NetworkingConstants.DEVICE_TYPE,
                shortText = Optional.present(true),
                imageWidth = Optional.present(imageWidth),
            ),
        )
        // A missing hero yields null rather than an error.
        return data.homepageConfig.hero?.toDomain()
    }

    /**
     * Page is zero-based: page 0 requests offset 0, and page 3 starts three page sizes in.
     */
    override suspend fun getHomepageContentBlocks(page: Int, cardWidth: Int): List<ContentBlock> {
        // Rows are paged by five per request.
        val data = apolloClient.safeQuery(
            HomepageRowsQuery(
                deviceType = NetworkingConstants.DEVICE_TYPE,
                limit = NetworkingConstants.HOMEPAGE_BLOCKS_PAGE_SIZE,
                offset = page * NetworkingConstants.HOMEPAGE_BLOCKS_PAGE_SIZE,
                cardWidth = cardWidth,
            ),
        )
        // Null rows become an empty list, so callers never receive null.
        return data.homepageConfig.rows?.map { it.toDomain() } ?: emptyList()
    }

    override suspend fun getHomepageBlockItems(
        homepageBlockId: String,
        page: Int,
        cardWidth: Int,
    ): List<ContentBlock.HomepageBlockAsset> {
        // Block items are paged by ten per request.
        val data = apolloClient.safeQuery(
            HomepageBlockQuery(
                id = homepageBlockId,
                limit = NetworkingConstants.HOMEPAGE_BLOCK_DETAIL_PAGE_SIZE,
                offset = page * NetworkingConstants.HOMEPAGE_BLOCK_DETAIL_PAGE_SIZE,
                deviceType = NetworkingConstants.DEVICE_TYPE,
                cardWidth = cardWidth,
            ),
        )
        // Items whose mapping returns null are dropped, and a null item list becomes empty, so a
        // page may hold fewer items than the page size.
        return data.homepageBlock.assets.assetsFragment.items
            ?.mapNotNull { it.toDomain() }
            ?: emptyList()
    }
}
