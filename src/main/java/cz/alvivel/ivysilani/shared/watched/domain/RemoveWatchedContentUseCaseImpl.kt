/*
 * Removes one item's remote progress by wrapping its id in a list for the repository's batch
 * removal call, and returns that call's Boolean unchanged.
 */
package cz.alvivel.ivysilani.shared.watched.domain

import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

class RemoveWatchedContentUseCaseImpl(private val watchedContentRepository: WatchedContentRepository) : RemoveWatchedContentUseCase {
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    /**
     * listOf builds a one-element list, so the batch call always receives exactly one id.
     */
    override suspend fun invoke(watchedContent: WatchedContent): Boolean = watchedContentRepository.removeRemoteWatchedProgress(listOf(watchedContent.id))
}
