/*
 * Implements the domain repository by forwarding each call unchanged to a CategoriesDataSource
 * supplied through the constructor. The domain layer therefore depends only on that interface,
 * while the data source decides how the data is fetched.
 */
package cz.alvivel.ivysilani.features.categories.data

import cz.alvivel.ivysilani.features.categories.domain.CategoriesRepository
import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId

class CategoriesRepositoryImpl(
    private val dataSource: CategoriesDataSource
) : CategoriesRepository {

    override suspend fun getCategories(): Categories = dataSource
        .getAllCategories()

    /**
     * Arguments are passed by name, so reordering the data source's parameters cannot silently
     * swap page and cardWidth, which are both Int.
     */
    override suspend fun getCategoryShows(
        categoryId: CategoryId,
        page: Int,
        categoryOrderType: CategoryOrderType,
        cardWidth: Int
    ): CategoryShows = dataSource
        .getCategoryShows(
            categoryId = categoryId,
            page = page,
            categoryOrderType = categoryOrderType,
            cardWidth = cardWidth
        )
}
