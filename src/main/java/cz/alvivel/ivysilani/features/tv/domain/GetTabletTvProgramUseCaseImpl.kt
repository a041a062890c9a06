/*
 * Implements the tablet-schedule use case as a thin pass-through. The call goes straight to
 * TvProgramRepository.getTabletTvProgram with the same channel list, date and width, and this
 * class adds no filtering or caching.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

class GetTabletTvProgramUseCaseImpl(
    private val tvProgramRepository: TvProgramRepository
) : GetTabletTvProgramUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The inferred return type is TabletTvProgram, and exceptions from the repository propagate to
     * the caller.
     */
    override suspend fun invoke(
        channels: List<TvChannel>,
        date: LocalDate,
        imageWidth: Int
    ) = tvProgramRepository.getTabletTvProgram(channels, date, imageWidth)
}
