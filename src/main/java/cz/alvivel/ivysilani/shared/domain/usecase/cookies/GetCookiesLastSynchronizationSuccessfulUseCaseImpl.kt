/*
 * Exposes the flow from CookiesRepository.isLastSynchronizationSuccessful directly, so collectors
 * see exactly what the repository emits, with no filtering.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import kotlinx.coroutines.flow.Flow

class GetCookiesLastSynchronizationSuccessfulUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : GetCookiesLastSynchronizationSuccessfulUseCase {
    override fun invoke(): Flow<Boolean> = cookiesRepository.isLastSynchronizationSuccessful()
}
