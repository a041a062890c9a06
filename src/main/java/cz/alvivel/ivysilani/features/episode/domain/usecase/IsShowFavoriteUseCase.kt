/*
 * Declares a suspending, invocable check of whether a show is a favorite.
 */
package cz.alvivel.ivysilani.features.episode.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

interface IsShowFavoriteUseCase {

    suspend operator fun invoke(showId: ShowId): Boolean
}
