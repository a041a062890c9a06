/*
 * Declares a suspending, invocable lookup that returns a NextEpisode for a given episode, or null.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.player.domain.NextEpisode
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId

interface GetNextEpisodeUseCase {

    suspend operator fun invoke(episodeId: EpisodeId): NextEpisode?
}
