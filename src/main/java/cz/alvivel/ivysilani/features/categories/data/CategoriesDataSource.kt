/*
 * Declares the contract for loading the category menu and one page of shows in a category. Both
 * calls suspend, and the repository delegates to whichever implementation it is given.
 */
package cz.alvivel.ivysilani.features.categories.data

import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId

interface CategoriesDataSource {

    suspend fun getAllCategories(): Categories

    suspend fun getCategoryShows(
        categoryId: CategoryId,
        page: Int,
        categoryOrderType: CategoryOrderType,
        cardWidth: Int
    ): CategoryShows
}
