/*
 * Declares the contract for fetching one page of homepage content blocks, each sized for the given
 * card width.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface GetHomepageContentBlocksUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The paging source supplies page, and it computes cardWidth by dividing the screen width by
     * its column count.
     */
    suspend operator fun invoke(page: Int, cardWidth: Int): List<ContentBlock>
}
