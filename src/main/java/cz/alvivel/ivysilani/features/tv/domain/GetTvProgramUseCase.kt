/*
 * Declares the contract for loading one channel's schedule for a date, returned as a TvProgram
 * with images sized to the given width.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

interface GetTvProgramUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * This takes a full TvChannel rather than an ID, so callers must already hold a channel object
     * before asking for its schedule.
     */
    suspend operator fun invoke(
        channel: TvChannel,
        date: LocalDate,
        imageWidth: Int
    ): TvProgram
}
