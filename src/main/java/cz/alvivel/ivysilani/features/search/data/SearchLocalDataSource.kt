/*
 * Contract for locally persisted recent search keywords: observe them, add one, or clear all.
 */
package cz.alvivel.ivysilani.features.search.data

import kotlinx.coroutines.flow.Flow

interface SearchLocalDataSource {
    fun getLastSearchedKeywordsStream(): Flow<List<String>>
    suspend fun saveLastSearchedKeyword(keyword: String)
    suspend fun deleteSearchedKeywords()
}
