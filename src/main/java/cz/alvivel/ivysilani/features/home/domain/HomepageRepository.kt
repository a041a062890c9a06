/*
 * Defines the data-access contract that the homepage use cases delegate to: paged content blocks,
 * paged items of one block, and the hero. Each method is suspend and declares the same four
 * exceptions. The use cases and paging sources declare them again and pass them on unchanged.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface HomepageRepository {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * homepageBlockId names the block whose items are wanted, and page and cardWidth carry the
     * same meaning as in getHomepageContentBlocks.
     */
    suspend fun getHomepageBlockItems(
        homepageBlockId: String,
        page: Int,
        cardWidth: Int
    ): List<ContentBlock.HomepageBlockAsset>

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun getHomepageContentBlocks(page: Int, cardWidth: Int): List<ContentBlock>

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Unlike the paged methods, this takes a height instead of a card width and may return null.
     */
    suspend fun getHomepageHero(
        imageHeight: Int
    ): HomepageHero?
}
