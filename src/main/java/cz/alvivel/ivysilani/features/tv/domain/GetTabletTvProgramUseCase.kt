/*
 * Declares the contract for building a tablet schedule that covers several channels for one date,
 * with images sized to the given width.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.features.tv.domain.model.TabletTvProgram
import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

interface GetTabletTvProgramUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The channel list is taken as given, so what an empty or duplicate list yields is decided by
     * the implementation.
     */
    suspend operator fun invoke(
        channels: List<TvChannel>,
        date: LocalDate,
        imageWidth: Int
    ): TabletTvProgram
}
