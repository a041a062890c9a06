/*
 * Declares the cookie consent store: whether the consent flow was completed, the enabled state of
 * each consent, and whether the last server sync succeeded. Reads are exposed as Flows and writes
 * as suspend functions.
 */
package cz.alvivel.ivysilani.shared.data

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

interface CookiesRepository {

    fun getCookiesConsentCompletedFlow(): Flow<Boolean>
    suspend fun saveCookiesConsentCompleted(completed: Boolean)
    fun getAllCookiesConsentsFlow(): Flow<List<CookiesConsentState>>
    suspend fun saveCookiesConsentChange(cookiesConsent: CookiesConsent, enabled: Boolean)
    fun getCookiesConsentById(id: Int): Flow<CookiesConsentState>
    fun isLastSynchronizationSuccessful(): Flow<Boolean>
    suspend fun saveLastSynchronizationSuccessful(successful: Boolean)
}
