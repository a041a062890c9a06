/*
 * Interaction event for a tap on a guide item, whose parameters come entirely from the guide
 * metadata.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.GuideMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class GuideItemClickEvent(
    val guideMetadata: GuideMetadata,
) : AnalyticsEvent(
    name = "guide_item_click",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        guideMetadata.toAnalyticsParameters()
}
