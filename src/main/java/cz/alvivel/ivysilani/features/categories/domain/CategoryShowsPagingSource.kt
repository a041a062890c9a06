/*
 * Pages through one category's shows by asking the shows use case for each page. Every request
 * passes the current category, the current order and a card width worked out from the screen. The
 * category and order fields can be changed, and later fetches use whatever was set last.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShow
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class CategoryShowsPagingSource(
    private var categoryId: CategoryId,
    private var categoryOrderType: CategoryOrderType = CategoryOrderType.NEWEST,
    private val getCategoryShowsUseCase: GetCategoryShowsUseCase
): BasePagingSource<CategoryShow>() {

    override val pageSize: Int = NetworkingConstants.CATEGORY_SHOWS_PAGE_SIZE

    // Card width is the screen width split evenly across the grid columns.
    override suspend fun fetchData(page: Int) =
        getCategoryShowsUseCase(categoryId, page, categoryOrderType, screenWidth / getColumnsCount()).shows

    /**
     * Only swaps the stored id, so the new category is used from the next fetchData call onward.
     */
    fun onNewCategorySelected(newCategoryId: CategoryId) {
        categoryId = newCategoryId
    }

    /**
     * Like onNewCategorySelected, this affects only fetches made after the call.
     */
    fun onOrderTypeChanged(newCategoryOrderType: CategoryOrderType) {
        categoryOrderType = newCategoryOrderType
    }

    /**
     * Tablets get four columns and other devices two. For example, a width of 1080 gives cards 270
     * wide on a tablet and 540 otherwise, using integer division.
     */
    private fun getColumnsCount(): Int {
        return if (isTablet) 4 else 2
    }
}
