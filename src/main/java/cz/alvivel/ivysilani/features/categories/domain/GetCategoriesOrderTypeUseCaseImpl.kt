/*
 * Reads the category order by returning the settings repository's flow directly. No mapping,
 * default or caching is added here, so every emission comes from that repository.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import kotlinx.coroutines.flow.Flow

class GetCategoriesOrderTypeUseCaseImpl(private val settingsRepository: SettingsRepository): GetCategoriesOrderTypeUseCase {
    override fun invoke(): Flow<CategoryOrderType> {
        return settingsRepository.getCategoryOrderTypeFlow()
    }

}
