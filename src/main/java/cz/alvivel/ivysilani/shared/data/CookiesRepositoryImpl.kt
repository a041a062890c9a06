/*
 * Implements the cookie consent repository by forwarding every call unchanged to the local data
 * source, with no caching, mapping or error handling. The returned Flows are the data source's
 * own, so their emissions and errors come straight from it.
 */
package cz.alvivel.ivysilani.shared.data

import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow

class CookiesRepositoryImpl(
    private val localDataSource: CookiesRepositoryLocalDataSource
) : CookiesRepository {

    override fun getCookiesConsentCompletedFlow(): Flow<Boolean> {
        return localDataSource.getCookiesConsentCompletedFlow()
    }

    override suspend fun saveCookiesConsentCompleted(completed: Boolean) {
        localDataSource.saveCookiesConsentCompleted(completed)
    }

    override fun getAllCookiesConsentsFlow(): Flow<List<CookiesConsentState>> {
        return localDataSource.getAllCookiesConsentsFlow()
    }

    override suspend fun saveCookiesConsentChange(cookiesConsent: CookiesConsent, enabled: Boolean) {
        localDataSource.saveCookiesConsentChange(cookiesConsent, enabled)
    }

    override fun getCookiesConsentById(id: Int): Flow<CookiesConsentState> {
        return localDataSource.getCookiesConsentById(id)
    }

    override fun isLastSynchronizationSuccessful(): Flow<Boolean> {
        return localDataSource.isLastSynchronizationSuccessful()
    }

    /**
     * CookieConsentApiDataSource calls this after each upload attempt, passing true only for a
     * successful HTTP response.
     */
    override suspend fun saveLastSynchronizationSuccessful(successful: Boolean) {
        localDataSource.saveLastSynchronizationSuccessful(successful)
    }
}
