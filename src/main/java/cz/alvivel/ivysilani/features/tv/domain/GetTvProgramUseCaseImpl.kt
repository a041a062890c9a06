/*
 * Implements the single-channel schedule use case by forwarding the channel, date and width to
 * TvProgramRepository.getTvProgram and returning the TvProgram it produces.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.features.tv.domain.model.TvChannel
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

class GetTvProgramUseCaseImpl(
    private val tvProgramRepository: TvProgramRepository
) : GetTvProgramUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The class holds no state beyond the injected repository, so one instance can serve repeated
     * calls, and the repository's exceptions pass through untouched.
     */
    override suspend fun invoke(channel: TvChannel, date: LocalDate, imageWidth: Int) =
        tvProgramRepository.getTvProgram(channel, date, imageWidth)
}
