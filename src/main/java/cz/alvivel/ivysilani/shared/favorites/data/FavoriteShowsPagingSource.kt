/*
 * Loads favorite shows page by page for the shared paging base class through the use case. Each
 * fetch also reports the server's total count to a callback.
 */
package cz.alvivel.ivysilani.shared.favorites.data

import cz.alvivel.ivysilani.features.my.domain.usecase.GetFavoritesShowsUseCase
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class FavoriteShowsPagingSource(
    private val getFavoritesShowsUseCase: GetFavoritesShowsUseCase,
    private val onTotalCountChange: (totalCount: Int) -> Unit
) : BasePagingSource<FavoriteShow>() {
    override val pageSize: Int = NetworkingConstants.FAVORITES_PAGE_SIZE

    override suspend fun fetchData(page: Int): List<FavoriteShow> {
        // Card width is a third of screenWidth from the base class, using integer division, so a
        // width of 1080 gives 360.
        val response = getFavoritesShowsUseCase(
            page = page,
            cardWidth = screenWidth / 3
        )
        onTotalCountChange(response.totalCount)

        return response.items
    }
}
