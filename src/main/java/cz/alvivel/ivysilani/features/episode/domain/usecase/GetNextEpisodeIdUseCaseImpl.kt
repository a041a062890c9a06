/*
 * Implements GetNextEpisodeUseCase by passing the episode id straight to
 * EpisodeRepository.getNextEpisode and returning its NextEpisode, or null when the repository
 * returns null.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.features.episode.domain.EpisodeRepository
import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId

class GetNextEpisodeIdUseCaseImpl(
    private val episodeRepository: EpisodeRepository
) : GetNextEpisodeUseCase {

    override suspend operator fun invoke(episodeId: EpisodeId): NextEpisode? {
        return episodeRepository.getNextEpisode(episodeId)
    }
}
