/*
 * Reports a search results filter as the interaction event search_results_filtered, whose custom
 * parameters come wholly from the attached search metadata.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.SearchMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class SearchResultsFilteredEvent(
    val searchMetadata: SearchMetadata,
) : AnalyticsEvent(
    name = "search_results_filtered",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        searchMetadata.toAnalyticsParameters()
}
