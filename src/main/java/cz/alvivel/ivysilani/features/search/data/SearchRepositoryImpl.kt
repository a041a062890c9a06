/*
 * Implements the search repository purely by delegation: searches go to the remote source, and
 * keyword history goes to the local source. No caching, mapping or error handling happens here.
 * Remote exceptions therefore reach the caller unchanged, and history changes show up through the
 * local stream.
 */
package cz.alvivel.ivysilani.features.search.data

import cz.alvivel.ivysilani.features.search.domain.SearchRepository
import cz.alvivel.ivysilani.features.search.domain.SearchResults
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import kotlinx.coroutines.flow.Flow

/**
 * Both sources come in through the constructor, and the class holds no other state.
 */
class SearchRepositoryImpl(
    private val remoteDataSource: SearchRemoteDataSource,
    private val localDataSource: SearchLocalDataSource
) : SearchRepository {

    /**
     * Results and page numbering are returned exactly as the remote source produces them.
     */
    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun searchShows(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): SearchResults<ShowCard> =
        remoteDataSource.searchShows(keyword, page, onlyPlayable, cardWidth)

    /**
     * Forwards all arguments unchanged and returns the remote source's episode results as they
     * are.
     */
    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun searchEpisodes(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int
    ): SearchResults<EpisodeCard> =
        remoteDataSource.searchEpisodes(keyword, page, onlyPlayable, cardWidth)

    /**
     * With the preferences source, this stream emits again after each save or delete.
     */
    override fun getLastSearchedKeywordsStream(): Flow<List<String>> {
        return localDataSource.getLastSearchedKeywordsStream()
    }

    /**
     * Deduplication and the five-keyword cap are applied by the local source, not here.
     */
    override suspend fun saveLastSearchedKeyword(keyword: String) {
        localDataSource.saveLastSearchedKeyword(keyword)
    }

    /**
     * This wipes the whole history. With the preferences source, the stream then emits an empty
     * list.
     */
    override suspend fun deleteSearchedKeywords() {
        localDataSource.deleteSearchedKeywords()
    }
}
