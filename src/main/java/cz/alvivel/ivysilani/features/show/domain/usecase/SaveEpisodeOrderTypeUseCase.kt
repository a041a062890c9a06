/*
 * Contract for persisting the user's chosen episode order.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

interface SaveEpisodeOrderTypeUseCase {
    suspend operator fun invoke(filter: EpisodeOrderType)
}
