/*
 * Declares the contract for fetching one page of the assets inside a single homepage block, with
 * images sized to a requested card width.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface GetHomepageBlockItemsUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend operator fun invoke(
        homepageBlockId: String,
        page: Int,
        cardWidth: Int
    ): List<ContentBlock.HomepageBlockAsset>
}
