package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent

/**
 * Use case to save the choice for one cookie consent.
 */
interface SaveCookieConsentUseCase {
    suspend operator fun invoke(cookiesConsent: CookiesConsent, enabled: Boolean)
}
