/*
 * Feeds related shows into paging. Each page request goes through the use case for this contentId,
 * with a card width that splits the screen width evenly across the grid columns: three on a
 * tablet, two otherwise.
 */
package cz.alvivel.ivysilani.shared.relatedshows.data

import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.relatedshows.domain.GetRelatedShowsUseCase
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

class RelatedShowsPagingSource(
    private val contentId: ContentId,
    private val getRelatedShowsUseCase: GetRelatedShowsUseCase,
) : BasePagingSource<RelatedShow>() {

    override val pageSize: Int = NetworkingConstants.SHOW_RELATED_SHOWS_PAGE_SIZE

    private val columnsCount: Int
        get() = if (isTablet) 3 else 2

    override suspend fun fetchData(page: Int): List<RelatedShow> {
        // Integer division truncates, so a 1000-wide tablet screen gives cards 333 wide and a
        // 1080-wide phone screen gives 540.
        return getRelatedShowsUseCase(contentId, page, screenWidth / columnsCount)
    }
}
