/*
 * Declares the data source for categories, with one suspend call that loads the category list and
 * another that loads one page of a category's shows in a given order and card width.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId

interface CategoriesRepository {
    suspend fun getCategories(): Categories
    suspend fun getCategoryShows(categoryId: CategoryId, page: Int, categoryOrderType: CategoryOrderType, cardWidth: Int): CategoryShows
}
