/*
 * Exposes the category order as a flow, so collectors see each change rather than a single value.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import kotlinx.coroutines.flow.Flow

interface GetCategoriesOrderTypeUseCase {
    operator fun invoke(): Flow<CategoryOrderType>
}
