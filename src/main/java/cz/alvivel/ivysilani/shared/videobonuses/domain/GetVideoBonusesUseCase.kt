/*
 * Declares how to fetch one page of video bonus previews for a show. The caller can exclude one
 * bonus and passes a card width. The result is a plain list, one page per call.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

interface GetVideoBonusesUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * exceptBonusId is nullable, so a caller can leave it out. The repository decides how page
     * numbers are counted and what a null exclusion means.
     */
    suspend operator fun invoke(
        showId: ShowId,
        page: Int,
        exceptBonusId: BonusId?,
        cardWidth: Int,
    ): List<VideoBonusPreview>
}
