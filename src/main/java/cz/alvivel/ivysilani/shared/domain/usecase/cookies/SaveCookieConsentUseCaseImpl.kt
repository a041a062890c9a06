/*
 * Forwards one consent choice to CookiesRepository.saveCookiesConsentChange, the same call the
 * accept-all and decline-all use cases make for each entry.
 */
package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent

class SaveCookieConsentUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
) : SaveCookieConsentUseCase {
    override suspend fun invoke(cookiesConsent: CookiesConsent, enabled: Boolean) {
        cookiesRepository.saveCookiesConsentChange(cookiesConsent, enabled)
    }
}
