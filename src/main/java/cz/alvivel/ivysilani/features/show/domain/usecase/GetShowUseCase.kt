/*
 * Contract for loading the details of a single show, using an image height chosen by the caller.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface GetShowUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Suspends until the show is loaded and reports errors by throwing rather than through a
     * result type.
     */
    suspend operator fun invoke(showId: ShowId, imageHeight: Int): Show
}
