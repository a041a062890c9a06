/*
 * Contract for loading the homepage hero, paged content rows, and the paged items of one row, each
 * sized by a pixel width.
 */
package cz.alvivel.ivysilani.features.home.data

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero

interface HomepageDataSource {
    suspend fun getHomepageHero(imageWidth: Int): HomepageHero?
    suspend fun getHomepageContentBlocks(page: Int, cardWidth: Int): List<ContentBlock>
    suspend fun getHomepageBlockItems(
        homepageBlockId: String,
        page: Int,
        cardWidth: Int,
    ): List<ContentBlock.HomepageBlockAsset>
}
