/*
 * Feeds show search results into the shared paging base one page at a time. Each fetch asks the
 * use case for cards a third of the screen wide and forwards each response's total count to the
 * callback before returning the items.
 */
package cz.alvivel.ivysilani.features.search.domain.paging

import cz.alvivel.ivysilani.features.search.domain.usecase.SearchShowsUseCase
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.ShowCard
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class SearchShowsPagingSource(
    private val keyword: String,
    private val searchShowsUseCase: SearchShowsUseCase,
    private val onTotalCountChange: (Int) -> Unit,
    private val onlyPlayable: Boolean,
) : BasePagingSource<ShowCard>() {
    override val pageSize: Int = NetworkingConstants.SEARCH_PAGE_SIZE

    override suspend fun fetchData(page: Int): List<ShowCard> {
        // Unlike the episode source, this ignores isTablet, and a 1000 width yields 333.
        val cardWidth = screenWidth / 3 // card width for a 3-column grid
        val results = searchShowsUseCase(keyword, page, onlyPlayable, cardWidth)
        onTotalCountChange(results.totalCount)
        return results.results
    }
}
