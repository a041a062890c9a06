package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * Event for when a user sorts a list of shows.
 *
 * @param listMetadata list metadata
 */
data class ListSortEvent(
    val listMetadata: ListMetadata,
) : AnalyticsEvent(
    name = "list_sort",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The parameters are exactly the list metadata, with nothing added for sorting.
        return listMetadata.toAnalyticsParameters()
    }
}
