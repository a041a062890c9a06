/*
 * Reports the main button being shown as the interaction event show_main_button, with custom
 * parameters taken entirely from the given button metadata.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.ButtonMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

data class ShowMainButtonEvent(
    val buttonMetadata: ButtonMetadata,
) : AnalyticsEvent(
    name = "show_main_button",
    interaction = true,
) {

    override fun getCustomParameters(): Map<String, String> =
        buttonMetadata.toAnalyticsParameters()
}
