/*
 * Feeds episode search results into the shared paging base, which calls fetchData for each page.
 * Each fetch sizes cards to one grid column and reports the total hit count to the callback.
 */
package cz.alvivel.ivysilani.features.search.domain.paging

import cz.alvivel.ivysilani.features.search.domain.usecase.SearchEpisodesUseCase
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class SearchEpisodesPagingSource(
    private val keyword: String,
    private val searchEpisodesUseCase: SearchEpisodesUseCase,
    private val onTotalCountChange: (Int) -> Unit,
    private val onlyPlayable: Boolean,
) : BasePagingSource<EpisodeCard>() {
    override val pageSize: Int = NetworkingConstants.SEARCH_PAGE_SIZE

    /**
     * This is a getter, so it reads isTablet again on every fetch.
     */
    private val columnsCount: Int
        get() = if (isTablet) 4 else 3

    override suspend fun fetchData(page: Int): List<EpisodeCard> {
        // Integer division drops the remainder: a 1080 width over 4 columns gives 270, and over 3
        // columns gives 360.
        val cardWidth = screenWidth / columnsCount
        val results = searchEpisodesUseCase(keyword, page, onlyPlayable, cardWidth)
        onTotalCountChange(results.totalCount)
        return results.results
    }
}
