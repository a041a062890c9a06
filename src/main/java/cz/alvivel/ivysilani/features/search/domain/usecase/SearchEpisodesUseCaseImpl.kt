/*
 * Fetches one page of episode search results by forwarding every argument unchanged to the
 * repository.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

import cz.alvivel.ivysilani.features.search.domain.SearchRepository
import cz.alvivel.ivysilani.features.search.domain.SearchResults
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard

internal class SearchEpisodesUseCaseImpl(
    private val searchRepository: SearchRepository,
) : SearchEpisodesUseCase {
    /**
     * The episode paging source calls this with the screen width divided by three or four columns,
     * and reads both results and totalCount from the return value.
     */
    override suspend operator fun invoke(
        keyword: String,
        page: Int,
        onlyPlayable: Boolean,
        cardWidth: Int,
    ): SearchResults<EpisodeCard> = searchRepository.searchEpisodes(keyword, page, onlyPlayable, cardWidth)
}
