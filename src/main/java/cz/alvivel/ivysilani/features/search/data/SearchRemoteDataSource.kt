/*
 * Contract for remote search of shows and episodes. Each search takes a keyword, a page number, a
 * flag limiting results to playable items, and a card width that is passed through unchanged.
 */
package cz.alvivel.ivysilani.features.search.data

import cz.alvivel.ivysilani.features.search.domain.SearchResults
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface SearchRemoteDataSource {
    /**
     * The declared exceptions are visible to Java callers as checked exceptions. Kotlin callers
     * are not forced to catch them.
     */
    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    suspend fun searchShows(keyword: String, page: Int, onlyPlayable: Boolean, cardWidth: Int): SearchResults<ShowCard>

    /**
     * Same parameters and exceptions as searchShows, but the results are episode cards.
     */
    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    suspend fun searchEpisodes(keyword: String, page: Int, onlyPlayable: Boolean, cardWidth: Int): SearchResults<EpisodeCard>
}
