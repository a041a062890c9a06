/*
 * Declares the contract for persisting a chosen category order in one suspend call.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType

interface SaveCategoriesOrderTypeUseCase {
    suspend operator fun invoke(filter: CategoryOrderType)
}
