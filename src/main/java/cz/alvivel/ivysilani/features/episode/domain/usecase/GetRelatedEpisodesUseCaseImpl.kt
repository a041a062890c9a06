package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.features.episode.domain.EpisodeRepository
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview

class GetRelatedEpisodesUseCaseImpl(
    private val episodeRepository: EpisodeRepository
) : GetRelatedEpisodesUseCase {

    override suspend operator fun invoke(
        episodeId: EpisodeId,
        page: Int,
        onlyPlayable: Boolean,
        screenWidth: Int
    ): List<EpisodePreview> {
        // The repository receives a third of screenWidth by integer division: 1080 yields 360, and
        // values below 3 yield 0.
        return episodeRepository.getRelatedEpisodes(episodeId, page, onlyPlayable, screenWidth / 3)
    }
}
