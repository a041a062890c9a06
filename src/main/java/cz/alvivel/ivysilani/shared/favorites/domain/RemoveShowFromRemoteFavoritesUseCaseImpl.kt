/*
 * Logs a removal analytics event, then removes the show from remote favorites as a single-item
 * list and returns the repository's Boolean.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import cz.alvivel.ivysilani.shared.analytics.events.FavoriteShowRemovedEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

class RemoveShowFromRemoteFavoritesUseCaseImpl(
    private val favoritesRepository: FavoritesRepository,
    private val analyticsService: AnalyticsService
) :
    RemoveShowFromRemoteFavoritesUseCase {

    override suspend operator fun invoke(favoriteShow: FavoriteShow): Boolean {
        // Logging comes first, so the event is recorded even when removal returns false or throws.
        analyticsService.logEvent(FavoriteShowRemovedEvent(favoriteShow))
        return favoritesRepository.removeShowFromRemoteFavorites(listOf(favoriteShow))
    }
}
