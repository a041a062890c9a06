/*
 * Contract for observing the user's chosen episode order as a stream of values.
 */
package cz.alvivel.ivysilani.features.show.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import kotlinx.coroutines.flow.Flow

interface GetEpisodeOrderTypeUseCase {
    operator fun invoke(): Flow<EpisodeOrderType>
}
