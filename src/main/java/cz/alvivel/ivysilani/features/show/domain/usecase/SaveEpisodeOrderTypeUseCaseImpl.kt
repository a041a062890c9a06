/*
 * Persists the episode order through the settings repository.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

class SaveEpisodeOrderTypeUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SaveEpisodeOrderTypeUseCase {
    /**
     * The value named filter is saved as the order type without any check.
     */
    override suspend fun invoke(filter: EpisodeOrderType) {
        settingsRepository.saveEpisodeOrderType(filter)
    }
}
