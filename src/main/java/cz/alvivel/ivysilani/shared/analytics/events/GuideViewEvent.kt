/*
 * Guide view event combining page and guide metadata.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.GuideMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class GuideViewEvent(
    val pageMetadata: PageMetadata,
    val guideMetadata: GuideMetadata,
) : AnalyticsEvent(
    name = "guide_view",
    interaction = true,
) {
    /**
     * Replaces the parameters getter itself, rebuilt on each read; on a shared key the guide value
     * wins.
     */
    override val parameters: Map<String, String>
        get() = pageMetadata.toAnalyticsParameters() + guideMetadata.toAnalyticsParameters()
}
