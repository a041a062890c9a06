/*
 * Implements the content-blocks use case as a plain delegation to the homepage repository; any of
 * the declared exceptions raised there reach the caller unchanged.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

class GetHomepageContentBlocksUseCaseImpl(
    private val homepageRepository: HomepageRepository
) : GetHomepageContentBlocksUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend operator fun invoke(
        page: Int,
        cardWidth: Int
    ): List<ContentBlock> {
        // No filtering or reordering happens here, so the list and its order are exactly what the
        // repository returns.
        return homepageRepository.getHomepageContentBlocks(page, cardWidth)
    }
}
