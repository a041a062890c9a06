/*
 * Implements the current-broadcast lookup by passing all three arguments unchanged to
 * TvProgramRepository.getCurrentBroadcast and returning its result, including null.
 */
package cz.alvivel.ivysilani.features.tv.domain

import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import java.time.LocalDate

class GetCurrentBroadcastUseCaseImpl(
    private val tvProgramRepository: TvProgramRepository
) : GetCurrentBroadcastUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The return type is inferred from the repository call, so it stays ProgramEntry?, and any
     * exception the repository throws reaches the caller unchanged.
     */
    override suspend fun invoke(
        channelId: String,
        date: LocalDate,
        imageWidth: Int
    ) = tvProgramRepository.getCurrentBroadcast(channelId, date, imageWidth)
}
