/*
 * Declares the contract for loading the channel list for a date, with images sized to the
 * requested width.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.features.tv.domain.model.TvChannels
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

interface GetTvChannelsUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend operator fun invoke(date: LocalDate, imageWidth: Int): TvChannels
}
