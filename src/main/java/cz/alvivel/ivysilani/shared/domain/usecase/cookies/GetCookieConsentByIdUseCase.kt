package cz.alvivel.ivysilani.shared.domain.usecase.cookies

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

/**
 * Use case to observe the state of the cookie consent with the given [CookiesConsent.id].
 */
interface GetCookieConsentByIdUseCase {
    operator fun invoke(id: Int): Flow<CookiesConsentState>
}
