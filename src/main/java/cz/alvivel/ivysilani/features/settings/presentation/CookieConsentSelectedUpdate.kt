/*
 * Stores the chosen cookie consent in selectedCookieConsent, replacing any earlier choice; copy
 * carries every other state field over unchanged.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState

class CookieConsentSelectedUpdate(private val cookieConsent: CookiesConsentState) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState) = state.copy(selectedCookieConsent = cookieConsent)
}
