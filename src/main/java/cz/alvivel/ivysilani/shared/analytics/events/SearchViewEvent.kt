/*
 * Reports a search view as the interaction event search_view, with the supplied page metadata,
 * converted by toAnalyticsParameters, as its only custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class SearchViewEvent(
    val pageMetadata: PageMetadata,
) : AnalyticsEvent(
    name = "search_view",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        pageMetadata.toAnalyticsParameters()
}
