/*
 * Implements the hero use case by passing the requested image height straight to the homepage
 * repository and returning its result, null included.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.HomepageHero
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

class GetHomepageHeroUseCaseImpl(
    private val homepageRepository: HomepageRepository
) : GetHomepageHeroUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend operator fun invoke(imageHeight: Int): HomepageHero? {
        // The repository's nullable hero is returned without change, so this call supplies no
        // default or fallback when it is null.
        return homepageRepository.getHomepageHero(
            imageHeight = imageHeight
        )
    }
}
