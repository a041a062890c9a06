package cz.alvivel.ivysilani.features.episode.domain.paging

import cz.alvivel.ivysilani.features.episode.domain.usecase.GetRelatedEpisodesUseCase
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class RelatedEpisodesPagingSource(
    private val episodeId: EpisodeId,
    private val getRelatedEpisodesUseCase: GetRelatedEpisodesUseCase,
    private val onlyPlayable: Boolean
) : BasePagingSource<EpisodePreview>() {

    override val pageSize = NetworkingConstants.EPISODE_RELATED_EPISODES_PAGE_SIZE

    /**
     * page and screenWidth are passed through unchanged; the use case takes a third of the width
     * for the cards, so 1080 gives 360.
     */
    override suspend fun fetchData(page: Int): List<EpisodePreview> {
        return getRelatedEpisodesUseCase(episodeId, page, onlyPlayable, screenWidth)
    }
}
