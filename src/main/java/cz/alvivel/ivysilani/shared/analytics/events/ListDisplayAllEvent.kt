package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * Event for when a user clicks "Show all" in a list of shows.
 *
 * @param listMetadata list metadata
 */
data class ListDisplayAllEvent(
    val listMetadata: ListMetadata,
) : AnalyticsEvent(
    name = "list_display_all",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> {
        // Only list metadata is sent. This event adds no item or page parameters.
        return listMetadata.toAnalyticsParameters()
    }
}
