/*
 * Defines the data access that both video bonus use cases depend on. One call returns a page of
 * previews for a show, the other returns the full details of one bonus. Both take a card width and
 * list the same exception classes.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonusPreview

interface VideoBonusesRepository {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * Returns one page of previews for showId. exceptBonusId is nullable and is forwarded here
     * unchanged.
     */
    suspend fun getVideoBonuses(
        showId: ShowId,
        page: Int,
        exceptBonusId: BonusId?,
        cardWidth: Int,
    ): List<VideoBonusPreview>

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * Needs both bonusId and showId to identify the bonus. Returns a single VideoBonus, not a
     * list.
     */
    suspend fun getVideoBonusDetail(
        bonusId: BonusId,
        showId: ShowId,
        cardWidth: Int,
    ): VideoBonus
}
