/*
 * Stores the cookie-consent settings in a Preferences DataStore and exposes them as flows. Each
 * getter maps the DataStore's data flow, so collectors get a new value after every edit made by
 * the matching save method. Keys that were never written fall back to defaults: false for
 * completion, true for the last sync, and per-consent values as set at each getter.
 */
package cz.alvivel.ivysilani.shared.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsent
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CookiesPrefLocalDataSource(
    private val context: Context
) : CookiesRepositoryLocalDataSource {

    /**
     * The delegate creates the DataStore lazily on first access through context, and every read
     * and edit below goes through it.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(COOKIES_PREF_DS_NAME)

    private val keyOnboardingCompleted = booleanPreferencesKey(COOKIES_PREF_DS_CONSENTS_COMPLETED)
    private val keyLastSynchronizationSuccessful = booleanPreferencesKey(COOKIES_PREF_DS_LAST_SYNC)

    override fun getCookiesConsentCompletedFlow(): Flow<Boolean> {
        return context.dataStore.data.map { preferences ->
            preferences[keyOnboardingCompleted] ?: false
        }
    }

    override suspend fun saveCookiesConsentCompleted(completed: Boolean) {
        context.dataStore.edit { preferences -> preferences[keyOnboardingCompleted] = completed }
    }

    /**
     * Builds one state per CookiesConsent entry, in declaration order. When nothing is stored,
     * TECHNICAL reads as true and every other consent reads as false.
     */
    override fun getAllCookiesConsentsFlow(): Flow<List<CookiesConsentState>> {
        return context.dataStore.data.map { preferences ->
            CookiesConsent.entries.map { consent ->
                if (consent == CookiesConsent.TECHNICAL) CookiesConsentState(consent, preferences[consent.prefKey] ?: true)
                else CookiesConsentState(consent, preferences[consent.prefKey] ?: false)
            }
        }
    }

    /**
     * Writes under the consent's own prefKey, which both consent flows read back.
     */
    override suspend fun saveCookiesConsentChange(cookiesConsent: CookiesConsent, enabled: Boolean) {
        context.dataStore.edit { preferences -> preferences[cookiesConsent.prefKey] = enabled }
    }

    override fun getCookiesConsentById(id: Int): Flow<CookiesConsentState> {
        return context.dataStore.data.map { preferences ->
            val consent = CookiesConsent.entries.first {
                // first throws NoSuchElementException when no entry has this id. Because this runs
                // inside map, the error reaches whoever collects the flow, not the caller.
                it.id == id
            }
            // The consent with id 1 is enabled when nothing has been stored yet
            CookiesConsentState(consent, (preferences[consent.prefKey] ?: (id == 1)))
        }
    }

    /**
     * Reads true until a value is saved, so a fresh install counts as successfully synced.
     */
    override fun isLastSynchronizationSuccessful(): Flow<Boolean> {
        return context.dataStore.data.map { preferences ->
            preferences[keyLastSynchronizationSuccessful] ?: true
        }
    }

    override suspend fun saveLastSynchronizationSuccessful(successful: Boolean) {
        context.dataStore.edit { preferences -> preferences[keyLastSynchronizationSuccessful] = successful }
    }

    private companion object {
        const val COOKIES_PREF_DS_NAME = "cookies"
        const val COOKIES_PREF_DS_CONSENTS_COMPLETED = "cookies_consent_completed"
        const val COOKIES_PREF_DS_LAST_SYNC = "cookie_last_synchronization"
    }
}
