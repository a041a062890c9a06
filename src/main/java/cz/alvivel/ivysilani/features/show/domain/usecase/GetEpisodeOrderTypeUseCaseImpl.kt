/*
 * Reads the episode order from the settings repository and exposes it as a Flow without
 * transforming it.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import kotlinx.coroutines.flow.Flow

class GetEpisodeOrderTypeUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetEpisodeOrderTypeUseCase {
    /**
     * Returns the repository's flow directly.
     */
    override fun invoke(): Flow<EpisodeOrderType> = settingsRepository.getEpisodeOrderTypeFlow()
}
