/*
 * Sends the user's current cookie choices to the consent API. It takes one snapshot of all
 * consents, keeps the enabled ones, and posts their payload names together with an id from the app
 * UUID provider.
 */
package eu.inmite.prj.ct.ct24.android.shared.domain.usecase

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.data.api.CookieConsentApiDataSource
import cz.alvivel.ivysilani.shared.domain.model.CookieConsentPayload
import cz.alvivel.ivysilani.utils.AppUuidProvider
import kotlinx.coroutines.flow.first

class SendCookiesConsentUseCaseImpl(
    private val cookiesRepository: CookiesRepository,
    private val cookieConsentApiDataSource: CookieConsentApiDataSource,
    private val uuidProvider: AppUuidProvider,
) : SendCookiesConsentUseCase {
    override suspend operator fun invoke() {
        // first() reads only the current value instead of collecting later changes.
        val allCookiesConsents = cookiesRepository.getAllCookiesConsentsFlow().first()
        val payload = CookieConsentPayload(
            categories = allCookiesConsents.filter { it.enabled }.map { it.cookiesConsent.payloadName },
            consentId = uuidProvider.invoke()
        )
        cookieConsentApiDataSource.sendConsent(payload)
    }
}
