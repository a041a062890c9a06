/*
 * Fetches one page of category shows by handing every argument to the repository unchanged. Page
 * numbering, ordering and card width are therefore all interpreted there.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId

class GetCategoryShowsUseCaseImpl(
    private val categoriesRepository: CategoriesRepository
) : GetCategoryShowsUseCase {
    override suspend operator fun invoke(
        categoryId: CategoryId,
        page: Int,
        categoryOrderType: CategoryOrderType,
        cardWidth: Int
    ): CategoryShows {
        // There is no validation here, so a zero or negative page or width reaches the repository
        // as is.
        return categoriesRepository.getCategoryShows(categoryId, page, categoryOrderType, cardWidth)
    }
}
