/*
 * Manages cookie consent by wrapping injected use cases: it exposes stored consent state as flows
 * and carries out accept, decline and save actions. Both bulk actions run the same order of steps:
 * write the consent, send it, pass the analytics flag to AnalyticsService, then mark consent as
 * completed. A save of a single consent only writes and sends. The analytics flag comes from the
 * ANALYTICS consent entry.
 */
package cz.alvivel.ivysilani.shared.cookies

import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.AcceptAllCookiesUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.DeclineAllCookiesUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetAllCookiesConsentsUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookieConsentByIdUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookiesConsentCompletedUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.GetCookiesLastSynchronizationSuccessfulUseCase
import cz.alvivel.ivysilani.shared.domain.usecase.cookies.SaveCookieConsentUseCase

import eu.inmite.prj.ct.ct24.android.shared.domain.usecase.SaveCookiesConsentCompletedUseCase
import eu.inmite.prj.ct.ct24.android.shared.domain.usecase.SendCookiesConsentUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import org.koin.core.component.KoinComponent

class CookieConsentManager(
    private val acceptAllCookiesUseCase: AcceptAllCookiesUseCase,
    private val declineAllCookiesUseCase: DeclineAllCookiesUseCase,
    private val saveCookiesCompletedUseCase: SaveCookiesConsentCompletedUseCase,
    private val sendCookiesConsentUseCase: SendCookiesConsentUseCase,
    private val getCookieConsentByIdUseCase: GetCookieConsentByIdUseCase,
    private val getCookiesConsentCompletedUseCase: GetCookiesConsentCompletedUseCase,
    private val getCookiesLastSynchronizationSuccessfulUseCase: GetCookiesLastSynchronizationSuccessfulUseCase,
    private val saveCookieConsentUseCase: SaveCookieConsentUseCase,
    private val getAllCookiesConsentsUseCase: GetAllCookiesConsentsUseCase,
    private val analyticsService: AnalyticsService,
) : KoinComponent {

    private suspend fun sendConsent() {
        sendCookiesConsentUseCase.invoke()
    }

    private suspend fun refreshAnalyticsConsent() {
        // first() takes one value and suspends until the flow emits. It runs after the bulk write,
        // so it reads the flag the caller has just set.
        analyticsService.refreshAnalyticsConsent(consentForAnalyticsFlow.first())
    }

    val consentForAnalyticsFlow: Flow<Boolean>
        get() = getCookieConsentByIdUseCase.invoke(id = CookiesConsent.ANALYTICS.id).map { it.enabled }

    // Re-sends the consent when the last synchronization did not succeed
    suspend fun resolveLastSynchronization() {
        // Only the current value is read. When that value is true, nothing is sent.
        if (getCookiesLastSynchronizationSuccessfulUseCase.invoke().first().not()) {
            sendConsent()
        }
    }

    suspend fun acceptAll() {
        acceptAllCookiesUseCase.invoke()
        sendConsent()
        refreshAnalyticsConsent()
        // Completion is saved last. If an earlier step throws, the exception propagates and
        // consent stays not completed.
        saveCookiesCompletedUseCase.invoke()
    }

    suspend fun declineAll() {
        declineAllCookiesUseCase.invoke()
        sendConsent()
        refreshAnalyticsConsent()
        saveCookiesCompletedUseCase.invoke()
    }

    val consentCompleted: Flow<Boolean>
        get() = getCookiesConsentCompletedUseCase.invoke()

    suspend fun saveConsent(cookiesConsent: CookiesConsent, state: Boolean) {
        // Each call sends on its own, so toggling several consents sends once per change.
        this.saveCookieConsentUseCase(cookiesConsent, state)
        sendConsent()
    }

    /**
     * Like the other getters, this calls the use case again on every access.
     */
    val allCookiesConsentFlow: Flow<List<CookiesConsentState>>
        get() = this.getAllCookiesConsentsUseCase.invoke()
}
