/*
 * Stores the user's tokens in a Preferences DataStore named "user_tokens" and exposes them as a
 * flow. Each save rewrites all four keys in one edit, and delete clears the store. Reads map every
 * preferences snapshot to UserTokens, so keys that were never written, or were cleared, come back
 * as null.
 */
package cz.alvivel.ivysilani.features.settings.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Data source for localy stored user's tokens.
 */
class UserTokensTokenDataSource(
    private val context: Context
) : UserTokensLocalDataSource {

    /**
     * The delegate creates the DataStore lazily on first access through context.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "user_tokens"
    )

    // region keys
    private val keyAccessToken = stringPreferencesKey("access_token")
    /**
     * expiresIn is kept as an Int, so a missing value is written as -1 rather than an empty
     * string.
     */
    private val keyExpiresIn = intPreferencesKey("expires_in")
    private val keyIdToken = stringPreferencesKey("id_token")
    private val keyRefreshToken = stringPreferencesKey("refresh_token")
    // endregion

    /**
     * Get user's tokens.
     *
     * @return Flow of [UserTokens].
     */
    override val userTokensFlow: Flow<UserTokens>
        get() = context.dataStore.data
            .map { preferences ->
                UserTokens(
                    preferences[keyAccessToken],
                    preferences[keyExpiresIn],
                    preferences[keyIdToken],
                    preferences[keyRefreshToken]
                )
            }

    /**
     * Save user's tokens.
     *
     * @param userTokens Tokens to store; missing values are stored as empty strings or -1.
     */
    override suspend fun saveUserTokens(userTokens: UserTokens) {
        context.dataStore.edit { preferences ->
            preferences[keyAccessToken] = userTokens.accessToken ?: ""
            // A null expiresIn is saved as -1, so the flow later emits -1 instead of null; null
            // strings likewise come back as "".
            preferences[keyExpiresIn] = userTokens.expiresIn ?: -1
            preferences[keyIdToken] = userTokens.idToken ?: ""
            preferences[keyRefreshToken] = userTokens.refreshToken ?: ""
        }
    }

    /**
     * Delete user's tokens.
     */
    override suspend fun deleteUserTokens() {
        // clear removes every key in this store, so the flow then emits UserTokens with all four
        // values null.
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
