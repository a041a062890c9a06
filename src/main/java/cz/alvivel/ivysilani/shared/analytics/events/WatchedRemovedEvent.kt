/*
 * Reports the removal of a watched item as the interaction event show_remove_unfinished, copying
 * the item's fields into custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

data class WatchedRemovedEvent(
    val item: WatchedContent,
) : AnalyticsEvent(
    name = "show_remove_unfinished",
    interaction = true,
) {

    /**
     * A null showTitle becomes an empty string, so all four keys are always present.
     */
    override fun getCustomParameters(): Map<String, String> =
        mapOf(
            "content_id" to item.id.value,
            "content_title" to item.title,
            "content_show_id" to item.showId.value,
            "content_show_title" to (item.showTitle ?: "")
        )
}
