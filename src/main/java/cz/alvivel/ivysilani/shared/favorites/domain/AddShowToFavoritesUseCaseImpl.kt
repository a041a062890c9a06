/*
 * Adds a show to the remote favorites by its id, then logs an analytics event carrying the whole
 * show.
 */
package cz.alvivel.ivysilani.shared.favorites.domain

import cz.alvivel.ivysilani.shared.analytics.events.FavoriteShowAddedEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

class AddShowToFavoritesUseCaseImpl(
    private val favoritesRepository: FavoritesRepository,
    private val analyticsService: AnalyticsService,
) : AddShowToFavoritesUseCase {

    override suspend operator fun invoke(favoriteShow: FavoriteShow) {
        // The returned Boolean is discarded, so the event below is logged whatever it is; only a
        // thrown exception skips logging.
        favoritesRepository.addShowToRemoteFavorite(favoriteShow.id)
        analyticsService.logEvent(FavoriteShowAddedEvent(favoriteShow))
    }
}
