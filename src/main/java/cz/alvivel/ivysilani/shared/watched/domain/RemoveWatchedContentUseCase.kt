/*
 * Declares the suspendable entry point that deletes one item's saved watched progress and returns
 * the repository's Boolean result.
 */
package cz.alvivel.ivysilani.shared.watched.domain

import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

interface RemoveWatchedContentUseCase {
    @Throws(
            GeneralException::class,
            PasswordNotMatchOldException::class,
            UserAlreadyExistsException::class,
            UserStateException::class
    )
    /**
     * Takes the whole WatchedContent, though RemoveWatchedContentUseCaseImpl reads only its id.
     */
    suspend operator fun invoke(watchedContent: WatchedContent): Boolean
}
