/*
 * Stores recent search keywords in a Preferences DataStore as one string joined with a separator.
 * Saving moves the keyword to the front, drops its earlier copy and keeps at most five. The stream
 * splits the stored string again on every change.
 */
package cz.alvivel.ivysilani.features.search.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchPrefsDataSource(val context: Context) : SearchLocalDataSource {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "search")

    private val keyLastSearchedKeywords = stringPreferencesKey("last_searched_keywords")

    override fun getLastSearchedKeywordsStream(): Flow<List<String>> {
        return context.dataStore.data.map { preferences ->
            val savedKeywords = preferences[keyLastSearchedKeywords]
            // A missing key (never saved, or cleared) gives an empty list. A keyword that contains
            // the separator comes back as several entries.
            savedKeywords?.split(KEYWORDS_SEPARATOR) ?: emptyList()
        }
    }

    override suspend fun saveLastSearchedKeyword(keyword: String) {
        // The edit block is a single read-modify-write transaction, so concurrent saves do not
        // lose each other's changes.
        context.dataStore.edit { preferences ->
            val savedKeywords = preferences[keyLastSearchedKeywords]?.split(KEYWORDS_SEPARATOR) ?: emptyList()

            val newKeywords = savedKeywords.toMutableList()

            // Removing the earlier copy keeps the list free of duplicates as long as keywords are
            // only added through this method.
            if (newKeywords.contains(keyword)) {
                newKeywords.remove(keyword)
            }

            // Most recent keyword goes first
            newKeywords.add(0, keyword)

            // Example: the list [a,b,c,d,e] plus "f" becomes [f,a,b,c,d,e], which is cut to
            // [f,a,b,c,d]. Saving "c" to the original list gives [c,a,b,d,e].
            preferences[keyLastSearchedKeywords] = newKeywords.take(SAVED_KEYWORDS_MAX_COUNT).joinToString(KEYWORDS_SEPARATOR)
        }
    }

    override suspend fun deleteSearchedKeywords() {
        context.dataStore.edit {
            // This clears every key in the "search" store, not only the keywords key.
            it.clear()
        }
    }

    companion object {
        const val SAVED_KEYWORDS_MAX_COUNT = 5
        const val KEYWORDS_SEPARATOR = "~!9Hm"
    }
}
