/*
 * Declares how to load one video bonus in full. The caller passes the bonus id, its show id and a
 * card width, and gets back a VideoBonus.
 */
package cz.alvivel.ivysilani.shared.videobonuses.domain

import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.videobonuses.domain.model.VideoBonus

interface GetVideoBonusDetailUseCase {
    /**
     * These exception classes go into the JVM method signature so Java callers must handle them.
     * Kotlin callers are not forced to catch them.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * As an operator invoke, an instance is called like a function: useCase(bonusId, showId,
     * cardWidth).
     */
    suspend operator fun invoke(
        bonusId: BonusId,
        showId: ShowId,
        cardWidth: Int,
    ): VideoBonus
}
