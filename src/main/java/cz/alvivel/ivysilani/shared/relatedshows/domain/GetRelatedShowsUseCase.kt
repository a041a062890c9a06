/*
 * Declares the callable entry point that returns one page of shows related to a given content
 * item, suspending while the result is fetched.
 */
package cz.alvivel.ivysilani.shared.relatedshows.domain

import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

interface GetRelatedShowsUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The operator invoke lets callers write useCase(contentId, page, cardWidth), and it must be
     * called from a coroutine.
     */
    suspend operator fun invoke(contentId: ContentId, page: Int, cardWidth: Int): List<RelatedShow>
}
