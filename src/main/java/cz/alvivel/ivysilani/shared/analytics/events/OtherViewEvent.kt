/*
 * Reports a generic page view whose custom parameters all come from the page metadata, while the
 * caller's interaction flag is passed to the base event.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class OtherViewEvent(
    val pageMetadata: PageMetadata,
    val interaction: Boolean,
): AnalyticsEvent(
    "other_view",
    interaction
) {
    override fun getCustomParameters(): Map<String, String> {
        return pageMetadata.toAnalyticsParameters()
    }
}
