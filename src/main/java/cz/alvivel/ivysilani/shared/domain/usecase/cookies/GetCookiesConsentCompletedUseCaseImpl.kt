/*
 * Returns the repository's completion flow as it is, adding no mapping, caching or default value
 * of its own.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import kotlinx.coroutines.flow.Flow

class GetCookiesConsentCompletedUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : GetCookiesConsentCompletedUseCase {
    override fun invoke(): Flow<Boolean> = cookiesRepository.getCookiesConsentCompletedFlow()
}
