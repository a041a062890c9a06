/*
 * Declares the contract for fetching one page of a category's shows in a chosen order, sized for a
 * card width that CategoryShowsPagingSource computes.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId

interface GetCategoryShowsUseCase {
    suspend operator fun invoke(
        categoryId: CategoryId,
        page: Int,
        categoryOrderType: CategoryOrderType,
        cardWidth: Int
    ): CategoryShows
}
