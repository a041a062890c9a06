/*
 * Loads a show by forwarding the id and image height to ShowRepository without modification.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.features.show.domain.ShowRepository
import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

class GetShowUseCaseImpl(
    private val showRepository: ShowRepository
) : GetShowUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Exceptions from the repository are not caught here, so callers must handle the types
     * declared above.
     */
    override suspend fun invoke(showId: ShowId, imageHeight: Int): Show = showRepository.getShow(showId, imageHeight)
}
