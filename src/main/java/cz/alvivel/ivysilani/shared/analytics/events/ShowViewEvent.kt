/*
 * Reports a view as the interaction event show_view, with the supplied page metadata, converted by
 * toAnalyticsParameters, as its only custom parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class ShowViewEvent(
    val pageMetadata: PageMetadata,
) : AnalyticsEvent(
    name = "show_view",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        pageMetadata.toAnalyticsParameters()
}
