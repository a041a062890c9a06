package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * Event for when a user views a listing page.
 *
 * @param pageMetadata page metadata
 */
data class ListingViewEvent(
    val pageMetadata: PageMetadata,
) : AnalyticsEvent(
    name = "listing_view",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The parameters come entirely from the page metadata. This event adds no fields of its
        // own.
        return pageMetadata.toAnalyticsParameters()
    }
}
