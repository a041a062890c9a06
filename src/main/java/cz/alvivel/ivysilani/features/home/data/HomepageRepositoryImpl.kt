/*
 * Repository that passes each homepage call unchanged to an injected data source, adding no
 * caching, mapping or error handling of its own.
 */
package cz.alvivel.ivysilani.features.home.data

import cz.alvivel.ivysilani.features.home.domain.HomepageRepository
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero

class HomepageRepositoryImpl(
    private val dataSource: HomepageDataSource,
) : HomepageRepository {
    override suspend fun getHomepageHero(imageHeight: Int): HomepageHero? =
        dataSource.getHomepageHero(imageHeight)

    /**
     * Page and card width pass straight through, so paging works however the data source defines
     * it.
     */
    override suspend fun getHomepageContentBlocks(page: Int, cardWidth: Int): List<ContentBlock> =
        dataSource.getHomepageContentBlocks(page, cardWidth)

    override suspend fun getHomepageBlockItems(
        homepageBlockId: String,
        page: Int,
        cardWidth: Int,
    ): List<ContentBlock.HomepageBlockAsset> =
        dataSource.getHomepageBlockItems(homepageBlockId, page, cardWidth)
}
