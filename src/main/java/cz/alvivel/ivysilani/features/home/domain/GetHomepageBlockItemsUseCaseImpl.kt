/*
 * Implements the block-items use case by forwarding every call unchanged to the homepage
 * repository, so fetching, mapping and raising errors all happen there.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

class GetHomepageBlockItemsUseCaseImpl(
    private val homepageRepository: HomepageRepository
) : GetHomepageBlockItemsUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend operator fun invoke(
        homepageBlockId: String,
        page: Int,
        cardWidth: Int
    ): List<ContentBlock.HomepageBlockAsset> {
        // Arguments pass through positionally in the same order as the repository signature, so
        // reordering either side silently swaps page and cardWidth.
        return homepageRepository.getHomepageBlockItems(homepageBlockId, page, cardWidth)
    }
}
