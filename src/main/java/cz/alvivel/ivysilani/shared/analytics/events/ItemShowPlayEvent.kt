package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.ItemMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * Event for when a show is played from a list.
 *
 * It is used to track which show in a list was played.
 *
 * @param itemMetadata item metadata of show in list
 * @param listMetadata list metadata
 */
data class ItemShowPlayEvent(
    val itemMetadata: ItemMetadata,
    val listMetadata: ListMetadata,
) : AnalyticsEvent(
    name = "item_show_play",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The item and list parameters are merged with map plus. If both define the same key, the
        // list metadata value wins.
        return itemMetadata.toAnalyticsParameters() + listMetadata.toAnalyticsParameters()
    }
}
