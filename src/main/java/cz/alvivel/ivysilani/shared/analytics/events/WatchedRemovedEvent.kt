package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

data class WatchedRemovedEvent(
    val item: WatchedContent,
) : AnalyticsEvent(
    name = "show_remove_unfinished",
    logBySheriff = true,
) {

    /**
     * All four keys are always present. A null showTitle is sent as an empty string.
     */
    override val customParameters: Map<String, String>
        get() = mapOf(
            "content_id" to item.id.value,
            "content_title" to item.title,
            "content_show_id" to item.showId.value,
            "content_show_title" to (item.showTitle ?: "")
        )
}
