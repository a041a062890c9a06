/*
 * Immutable cookies screen snapshot: the consent items and the chosen one, both null until set.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState

data class CookiesScreenState(
    val cookiesConsentsItems: List<CookiesConsentState>? = null,
    val selectedCookieConsent: CookiesConsentState? = null
)
