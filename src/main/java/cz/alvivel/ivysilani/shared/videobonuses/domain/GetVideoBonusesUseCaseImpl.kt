/*
 * Implements the bonus list use case as a direct pass-through to
 * VideoBonusesRepository.getVideoBonuses. The page number, exclusion id and card width reach the
 * repository unchanged, and its list or exception comes straight back. VideoBonusesPagingSource
 * calls it once per page.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

class GetVideoBonusesUseCaseImpl(
    private val videoBonusesRepository: VideoBonusesRepository,
) : GetVideoBonusesUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    override suspend operator fun invoke(
        showId: ShowId,
        page: Int,
        exceptBonusId: BonusId?,
        cardWidth: Int,
    ): List<VideoBonusPreview> =
        videoBonusesRepository.getVideoBonuses(
            showId = showId,
            page = page,
            exceptBonusId = exceptBonusId,
            cardWidth = cardWidth,
        )
}
