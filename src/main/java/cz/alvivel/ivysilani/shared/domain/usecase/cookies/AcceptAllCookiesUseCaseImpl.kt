/*
 * Saves each CookiesConsent entry as enabled through CookiesRepository, one save call per entry,
 * in the order the enum declares them.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent

class AcceptAllCookiesUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : AcceptAllCookiesUseCase {
    override suspend fun invoke() {
        CookiesConsent.entries.forEach { cookiesRepository.saveCookiesConsentChange(it, true) }
    }
}
