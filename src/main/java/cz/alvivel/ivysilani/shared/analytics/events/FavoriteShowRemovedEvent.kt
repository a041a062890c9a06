/*
 * Logs a show being removed from favorites, identified by its id and title.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

data class FavoriteShowRemovedEvent(
    val show: FavoriteShow,
) : AnalyticsEvent(
    name = "show_remove_from_favorites",
    interaction = true,
) {

    /**
     * Uses the same two keys as FavoriteShowAddedEvent.
     */
    override fun getCustomParameters(): Map<String, String> =
        mapOf(
            "content_show_id" to show.id.value,
            "content_show_title" to show.title,
        )
}
