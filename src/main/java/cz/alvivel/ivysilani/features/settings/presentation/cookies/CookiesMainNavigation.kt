/*
 * Callbacks a cookies screen raises; the hosting fragment decides each destination.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent

interface CookiesMainNavigation {
    fun onNavigateBack()
    fun onAllSdksClick()
    fun onSdkTypeClick(cookiesConsent: CookiesConsent)
}
