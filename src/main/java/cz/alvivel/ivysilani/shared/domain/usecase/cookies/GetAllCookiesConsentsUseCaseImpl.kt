/*
 * Hands back the repository's flow of all consent states unchanged, so what it emits, and when, is
 * decided by CookiesRepository.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

class GetAllCookiesConsentsUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : GetAllCookiesConsentsUseCase {
    override fun invoke(): Flow<List<CookiesConsentState>> = cookiesRepository.getAllCookiesConsentsFlow()
}
