/*
 * Reports a search as an interactive search_query event whose parameters all come from the given
 * SearchMetadata, with nothing added.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.SearchMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class SearchQueryEvent(
    val searchMetadata: SearchMetadata,
) : AnalyticsEvent(
    name = "search_query",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> = searchMetadata.toAnalyticsParameters()
}
