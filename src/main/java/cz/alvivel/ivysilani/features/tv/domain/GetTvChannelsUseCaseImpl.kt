/*
 * Implements channel loading by delegating directly to TvProgramRepository.getTvChannels, adding
 * no logic of its own.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

class GetTvChannelsUseCaseImpl(
    private val tvProgramRepository: TvProgramRepository
) : GetTvChannelsUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The expression body infers TvChannels from the repository, and the date and width reach it
     * unchanged, so any check on them happens there.
     */
    override suspend fun invoke(date: LocalDate, imageWidth: Int) = tvProgramRepository.getTvChannels(date, imageWidth)
}
