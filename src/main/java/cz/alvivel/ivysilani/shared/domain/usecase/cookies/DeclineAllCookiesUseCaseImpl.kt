/*
 * Saves each CookiesConsent entry through CookiesRepository with enabled true only for TECHNICAL
 * and false for the rest, one save call per entry.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent

class DeclineAllCookiesUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : DeclineAllCookiesUseCase {
    override suspend fun invoke() {
        CookiesConsent.entries.forEach {
            cookiesRepository.saveCookiesConsentChange(it, it == CookiesConsent.TECHNICAL)
        }
    }
}
