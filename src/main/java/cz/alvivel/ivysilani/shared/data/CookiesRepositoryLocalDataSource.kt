/*
 * Declares the local storage that CookiesRepositoryImpl delegates to. Its methods mirror the
 * repository's methods one to one, so a new method has to be added to both interfaces and to the
 * implementation.
 */
package cz.alvivel.ivysilani.shared.data

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

interface CookiesRepositoryLocalDataSource {
    fun getCookiesConsentCompletedFlow(): Flow<Boolean>
    suspend fun saveCookiesConsentCompleted(completed: Boolean)
    fun getAllCookiesConsentsFlow(): Flow<List<CookiesConsentState>>
    suspend fun saveCookiesConsentChange(cookiesConsent: CookiesConsent, enabled: Boolean)
    fun getCookiesConsentById(id: Int): Flow<CookiesConsentState>
    fun isLastSynchronizationSuccessful(): Flow<Boolean>
    suspend fun saveLastSynchronizationSuccessful(successful: Boolean)
}
