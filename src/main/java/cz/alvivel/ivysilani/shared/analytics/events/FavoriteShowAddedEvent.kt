/*
 * Logs a show being added to favorites, identified by its id and title.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow

data class FavoriteShowAddedEvent(
    val show: FavoriteShow,
) : AnalyticsEvent(
    name = "show_add_to_favorites",
    interaction = true,
) {

    /**
     * Uses the same two keys as FavoriteShowRemovedEvent.
     */
    override fun getCustomParameters(): Map<String, String> =
        mapOf(
            "content_show_id" to show.id.value,
            "content_show_title" to show.title,
        )
}
