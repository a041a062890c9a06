/*
 * Homepage view event carrying the page metadata as its parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * The caller decides whether it counts as an interaction, unlike the fixed-flag events.
 */
data class HomepageViewEventEvent(
    val pageMetadata: PageMetadata,
    val interaction: Boolean,
) : AnalyticsEvent(
    name = "homepage_view",
    interaction = interaction,
) {

    override fun getCustomParameters(): Map<String, String> =
        pageMetadata.toAnalyticsParameters()
}
