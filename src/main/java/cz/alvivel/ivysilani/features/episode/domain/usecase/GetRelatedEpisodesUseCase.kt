/*
 * Declares a suspending, invocable load of one page of EpisodePreview items for an episode,
 * filtered by the onlyPlayable flag and sized from screenWidth.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodePreview

interface GetRelatedEpisodesUseCase {

    suspend operator fun invoke(episodeId: EpisodeId, page: Int, onlyPlayable: Boolean, screenWidth: Int): List<EpisodePreview>
}
