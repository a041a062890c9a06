/*
 * Implements the related-shows use case by forwarding each call straight to the injected
 * repository, with no caching, filtering or mapping, so its list and exceptions reach the caller
 * unchanged.
 */
package cz.alvivel.ivysilani.shared.relatedshows.domain

import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

internal class GetRelatedShowsUseCaseImpl(
    private val relatedShowsRepository: RelatedShowsRepository
) : GetRelatedShowsUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The return type is inferred from the repository call, so it follows the repository's
     * List<RelatedShow> signature.
     */
    override suspend fun invoke(
        contentId: ContentId, page: Int, cardWidth: Int
    ) = relatedShowsRepository.getRelatedShows(contentId = contentId, page = page, cardWidth = cardWidth)
}
