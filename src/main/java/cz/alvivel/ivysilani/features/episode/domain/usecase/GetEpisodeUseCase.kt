/*
 * Declares a suspending, invocable contract that loads one Episode for an EpisodeId and a card
 * width.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.features.episode.domain.model.Episode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId

interface GetEpisodeUseCase {

    suspend operator fun invoke(episodeId: EpisodeId, cardWidth: Int): Episode
}
