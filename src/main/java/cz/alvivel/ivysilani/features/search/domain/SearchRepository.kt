/*
 * Declares what the search feature needs from its data layer: a stream of recently searched
 * keywords with save and clear operations, plus paged show and episode searches whose parameters
 * match the remote data source.
 */
package cz.alvivel.ivysilani.features.search.domain

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import kotlinx.coroutines.flow.Flow

interface SearchRepository {

    fun getLastSearchedKeywordsStream(): Flow<List<String>>

    suspend fun saveLastSearchedKeyword(keyword: String)

    suspend fun deleteSearchedKeywords()

    suspend fun searchShows(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): SearchResults<ShowCard>

    suspend fun searchEpisodes(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): SearchResults<EpisodeCard>

}
