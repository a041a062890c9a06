/*
 * Loads categories by delegating straight to the repository, and any exception thrown there
 * reaches the caller unchanged.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.Categories

class GetCategoriesUseCaseImpl(
    private val categoriesRepository: CategoriesRepository
) : GetCategoriesUseCase {
    override suspend operator fun invoke(): Categories {
        return categoriesRepository.getCategories()
    }
}
