/*
 * Stores the category order through the settings repository, which is the same repository
 * GetCategoriesOrderTypeUseCaseImpl reads from.
 */
package cz.alvivel.ivysilani.features.categories.domain

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository

class SaveCategoriesOrderTypeUseCaseImpl(
    private val settingsRepository: SettingsRepository
): SaveCategoriesOrderTypeUseCase {
    /**
     * The save is awaited, so this returns only after the repository call finishes or throws.
     */
    override suspend fun invoke(filter: CategoryOrderType) {
        settingsRepository.saveCategoryOrderType(filter)
    }
}
