/*
 * Pairs one consent category with its enabled flag.
 */
package cz.alvivel.ivysilani.shared.domain.model

data class CookiesConsentState(
  val cookiesConsent: CookiesConsent,
  val enabled: Boolean,
)
