/*
 * Implements the bonus detail use case by passing every argument unchanged to
 * VideoBonusesRepository.getVideoBonusDetail and returning its result. Nothing is cached, checked
 * or mapped here, so whatever the repository returns or throws reaches the caller as is.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus

/**
 * The repository comes in through the constructor and is the only state this class holds.
 */
class GetVideoBonusDetailUseCaseImpl(
    private val videoBonusesRepository: VideoBonusesRepository,
) : GetVideoBonusDetailUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    override suspend operator fun invoke(
        bonusId: BonusId,
        showId: ShowId,
        cardWidth: Int,
    ): VideoBonus =
        videoBonusesRepository.getVideoBonusDetail(
            bonusId = bonusId,
            showId = showId,
            cardWidth = cardWidth,
        )
}
