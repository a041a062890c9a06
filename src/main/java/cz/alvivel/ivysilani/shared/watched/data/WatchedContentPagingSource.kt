/*
 * Loads one page of watched content for a paged list. Each fetch sizes the card images to the
 * screen and passes the server-reported total count to the onTotalCountChange callback.
 */
package cz.alvivel.ivysilani.shared.watched.data

import cz.alvivel.ivysilani.features.my.domain.usecase.GetRemoteWatchedContentUseCase
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

class WatchedContentPagingSource(private val getRemoteWatchedContentUseCase: GetRemoteWatchedContentUseCase, private val onTotalCountChange: (totalCount: Int) -> Unit) : BasePagingSource<WatchedContent>() {
    override val pageSize: Int = NetworkingConstants.WATCHED_PAGE_SIZE
    private val columnsCount get() = if (isTablet) 4 else 3

    override suspend fun fetchData(page: Int): List<WatchedContent> {
        // The card width is the screen width split into equal columns using integer division, e.g.
        // 1000 px on a phone with 3 columns gives 333.
        val cardWidth = screenWidth / columnsCount

        return getRemoteWatchedContentUseCase.invoke(page, cardWidth).run {
            // The callback runs on every fetched page, before that page's items are returned.
            onTotalCountChange.invoke(totalCount)
            items
        }
    }
}
