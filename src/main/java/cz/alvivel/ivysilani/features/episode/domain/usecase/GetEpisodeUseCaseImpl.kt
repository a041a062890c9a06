/*
 * Implements GetEpisodeUseCase by delegating to EpisodeRepository.getEpisode with both arguments
 * unchanged, so any exception the repository throws reaches the caller as is.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.features.episode.domain.EpisodeRepository
import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId

class GetEpisodeUseCaseImpl(
    private val episodeRepository: EpisodeRepository
) : GetEpisodeUseCase {

    override suspend operator fun invoke(episodeId: EpisodeId, cardWidth: Int): Episode {
        return episodeRepository.getEpisode(episodeId, cardWidth)
    }
}
