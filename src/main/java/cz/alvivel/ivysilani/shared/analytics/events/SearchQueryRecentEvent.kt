/*
 * Uses the same SearchMetadata mapping as SearchQueryEvent, so the two events differ only in their
 * name.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.SearchMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class SearchQueryRecentEvent(
    val searchMetadata: SearchMetadata,
) : AnalyticsEvent(
    name = "search_query_recent",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> = searchMetadata.toAnalyticsParameters()
}
